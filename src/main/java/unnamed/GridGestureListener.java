package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.calvatix.widgets.SFGridView;

/**
 * Vertical drag and fling for SFGridView: both move its scroll offset (from 0 to where the last row
 * is in view) and lay the cells out again.
 */
public final class GridGestureListener extends GestureDetector.SimpleOnGestureListener {
  private final SFGridView view;

  public GridGestureListener(SFGridView view) {
    this.view = view;
  }

  @Override
  public final boolean onDown(MotionEvent e) {
    // A touch stops a running fling where it is.
    SFGridView.getScroller(view).forceFinished(true);
    return true;
  }

  @Override
  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    SFGridView.setScrollOffset(view, Math.min(SFGridView.getMaxScrollOffset(view),
        Math.max(0, SFGridView.getScrollOffset(view) + (int) distanceY)));
    new ScrollRunnable(view).run();
    return true;
  }

  @Override
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    Scroller scroller = SFGridView.getScroller(view);
    scroller.fling(0, SFGridView.getScrollOffset(view), 0, (int) -velocityY, 0, 0, 0, SFGridView.getMaxScrollOffset(view));
    new ScrollRunnable(view).run();
    return true;
  }
}
