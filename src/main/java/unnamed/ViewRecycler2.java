package unnamed;

import android.view.View;

import java.util.Stack;

/**
 * Cells that left SFHorizontalGridView's window, kept for reuse as convertViews.
 */
public final class ViewRecycler2
{
  public final Stack<View> scrapViews = new Stack<View>();
}
