package unnamed;

import tv.com.jalnotia.view.SFFrameLayout;

/**
 * Posted when focus leaves without a new target; hides the highlight unless a new focus cancels it
 * first.
 */
public final class FocusHideTask implements Runnable
{
  final SFFrameLayout layout;

  public FocusHideTask(SFFrameLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public final void run()
  {
    SFFrameLayout.getScroller(layout).reset();
    SFFrameLayout.focusRectOf(layout).setEmpty();
    layout.invalidate();
  }
}
