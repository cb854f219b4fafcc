package unnamed;

import com.calvatix.widgets.SFGridView;

/**
 * Posted by SFGridView.onLayout while its Scroller still runs: lays the cells out again for the
 * next step.
 */
public final class ScrollRunnable implements Runnable {
  private final SFGridView view;

  public ScrollRunnable(SFGridView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    // onLayout adds every shown cell again, so the attached ones go first; the recycler keeps
    // them under their position.
    view.removeAllViewsInLayout();
    view.requestLayout();
  }
}
