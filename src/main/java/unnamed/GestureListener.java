/*
 * Turns touch gestures on SFHorizontalGridView into horizontal scrolling and item clicks. onDown
 * stops any running fling. A drag moves scrollX directly, clamped to 0..maxScroll. A fling hands
 * the velocity to the grid's scroller and invalidates so the grid can step it. A tap is mapped to
 * a grid cell through the column and row pitch, and the child at that adapter position is clicked.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import tv.com.jalnotia.view.SFHorizontalGridView;

/**
 * Touch on SFHorizontalGridView: a drag scrolls, a fling keeps scrolling, a tap on a cell clicks it.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener
{
  final SFHorizontalGridView grid;

  public GestureListener(SFHorizontalGridView grid)
  {
    this.grid = grid;
  }

  /**
   * How much wider the content is than the view. When the content is narrower this is negative,
   * and onScroll's clamp (min first, then max with 0) then pins x to 0.
   */
  private int maxScroll()
  {
    return grid.computeContentWidth() - grid.getWidth();
  }

  @Override
  public final boolean onDown(MotionEvent e)
  {
    if (!grid.scroller.isFinished()) {
      grid.scroller.abortAnimation();
    }
    return true;
  }

  @Override
  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    // distanceX is the previous touch x minus the current one, so adding it moves the content
    // along with the finger.
    int x = grid.getScrollX() + (int) distanceX;
    x = Math.max(0, Math.min(x, maxScroll()));
    grid.scrollTo(x, grid.getScrollY());
    return true;
  }

  @Override
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    // The velocity is negated because the scroll offset grows opposite to the finger's travel. The
    // y range is 0..0, so only x moves.
    grid.scroller.fling(grid.getScrollX(), grid.getScrollY(), (int) -velocityX, 0, 0, maxScroll(), 0, 0);
    grid.invalidate();
    return true;
  }

  @Override
  public final boolean onSingleTapUp(MotionEvent e)
  {
    int pitchX = SFHorizontalGridView.getColumnWidth(grid) + SFHorizontalGridView.getHorizontalSpacing(grid);
    int pitchY = SFHorizontalGridView.getRowHeight(grid) + SFHorizontalGridView.getVerticalSpacing(grid);
    // Converts to content coordinates by adding the scroll offset and removing padding and the
    // left margin.
    int x = (int) e.getX() + grid.getScrollX() - grid.getPaddingLeft() - SFHorizontalGridView.getLeftMargin(grid);
    int y = (int) e.getY() - grid.getPaddingTop() - SFHorizontalGridView.getGravityOffset(grid);
    // Taps in the spacing between cells, or before the first, hit nothing.
    if (x < 0 || y < 0 || x % pitchX >= SFHorizontalGridView.getColumnWidth(grid)
        || y % pitchY >= SFHorizontalGridView.getRowHeight(grid)) {
      return false;
    }
    int row = y / pitchY;
    int numRows = SFHorizontalGridView.getNumRows(grid);
    if (row >= numRows) {
      return false;
    }
    // Cells fill column by column. For example, with 3 rows a tap in column 2, row 1 gives
    // position 2*3+1 = 7.
    int position = x / pitchX * numRows + row;
    if (position >= SFHorizontalGridView.getItemCount(grid)) {
      return false;
    }
    View child = grid.getChildAt(position - SFHorizontalGridView.getFirstPosition(grid));
    return grid.performItemClick(child, position, 0);
  }
}
