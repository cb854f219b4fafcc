package unnamed;

import android.view.animation.Animation;

import tv.com.jalnotia.view.RotateView;

/**
 * Ends of RotateView's scale-in: while the view still animates, it turns to the next colour, tells
 * its callback and end listener, and scales in again.
 */
public final class RotateAnimationListener implements Animation.AnimationListener {
  private final RotateView view;

  public RotateAnimationListener(RotateView view) {
    this.view = view;
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    if (!RotateView.isAnimating(view)) {
      return;
    }
    int index = view.nextColorIndex();
    view.setColor(RotateView.getColors(view)[index]);
    RotateCallback callback = RotateView.getCallback(view);
    if (callback != null) {
      callback.onColorChanged(index);
    }
    RotateEndListener endListener = RotateView.getEndListener(view);
    if (endListener != null) {
      endListener.onScaleEnd(view);
    }
    view.startAnimation(animation);
  }
}
