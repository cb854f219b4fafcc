package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A focusable view whose highlight a FocusRectProvider host draws.
 */
public interface GridContainer
{
  Drawable getFocusDrawable();
}
