/*
 * Holds the state of one slide of the focus highlight: start, end, delta and current rectangles,
 * plus the drawables it passes between. reset clears all of them and marks the slide finished,
 * which is how FocusHideTask leaves nothing to draw.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * State of the focus highlight sliding from startRect to endRect (SFFrameLayout.computeScroll).
 */
public final class FocusScroller
{
  public boolean finished = true;
  public long startTime;
  public int duration;
  public final Rect startRect = new Rect();
  public final Rect endRect = new Rect();
  public final Rect deltaRect = new Rect();
  public final Rect currentRect = new Rect();
  public Drawable fromDrawable;
  public Drawable toDrawable;
  public Drawable currentDrawable;

  public final void reset()
  {
    finished = true;
    startRect.setEmpty();
    endRect.setEmpty();
    deltaRect.setEmpty();
    currentRect.setEmpty();
    fromDrawable = null;
    toDrawable = null;
    currentDrawable = null;
  }
}
