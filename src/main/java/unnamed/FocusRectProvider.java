package unnamed;

import android.graphics.Rect;

/**
 * A host that draws the focus highlight of its GridContainer descendants.
 */
public interface FocusRectProvider
{
  // rect is in the host's coordinates; null or !gain hides the highlight.
  void applyFocus(boolean gain, GridContainer target, Rect rect);

  Rect getFocusRect();
}
