package unnamed;

import tv.com.jalnotia.view.RotateView;

/**
 * Told each time a RotateView's scale-in ends while it still animates.
 */
public interface RotateEndListener {
  void onScaleEnd(RotateView view);
}
