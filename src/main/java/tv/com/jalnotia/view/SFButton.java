/*
 * A Button that reports its own rectangle, grown by a focus padding, to the nearest
 * FocusRectProvider ancestor found through ViewUtils whenever it gains or loses focus, so that
 * host can draw one shared focus highlight. A gain that arrives before the first layout is
 * reported from onLayout instead. The focus drawable falls back to a resource when none has been
 * set.
 */
package tv.com.jalnotia.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import tv.com.jalnotia.R;
import unnamed.FocusRectProvider;
import unnamed.GridContainer;
import unnamed.ViewUtils;

public class SFButton extends Button implements GridContainer {
  protected int focusPadding = 20;
  protected Drawable focusDrawable = null;

  public SFButton(Context context) {
    super(context);
  }

  public SFButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFocusChanged(boolean gain, int direction,
                                Rect prevRect) {
    super.onFocusChanged(gain, direction, prevRect);
    // A first focus before the first layout finds the button 0x0 at 0,0: onLayout reports it.
    if (!gain || isLaidOut())
      reportFocus(gain);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Reports again whenever the bounds change while focused, so the highlight follows a button
    // that moved or resized.
    if (changed && isFocused())
      reportFocus(true);
  }

  private void reportFocus(boolean gain) {
    Rect r = ViewUtils.getViewRect(this);
    if (r != null) {
      // Grows every side by the padding: with the default 20, a 100x40 rect becomes 140x80.
      r.left -= focusPadding;
      r.top -= focusPadding;
      r.right += focusPadding;
      r.bottom += focusPadding;
    }
    FocusRectProvider fp = ViewUtils.findParentHost(this);
    // A null rect is passed on as is; SFFrameLayout treats a gain with no rect by clearing its
    // highlight.
    if (fp != null)
      fp.applyFocus(gain, this, r);
  }

  public void setFocusDrawable(Drawable drawable) {
    this.focusDrawable = drawable;
  }

  public void setFocusDrawable(Drawable drawable, int focusPadding) {
    this.focusDrawable = drawable;
    this.focusPadding = focusPadding;
  }

  @Override
  public final Drawable getFocusDrawable() {
    return this.focusDrawable != null ? this.focusDrawable : getResources().getDrawable(
        R.drawable.sf_list_focus);
  }

}
