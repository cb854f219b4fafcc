/*
 * A FrameLayout that paints a single focus highlight drawable behind its children and slides it
 * between the rectangles that focused children report. applyFocus stores start, end and delta
 * rects in a FocusScroller and invalidates. Each later computeScroll interpolates the current rect
 * over 200 ms and copies it into focusRect and focusDrawable, which dispatchDraw then paints. A
 * loss of focus posts a hide task that the next applyFocus cancels, and setCanDrawable can
 * suppress both drawing and updates.
 */
package tv.com.jalnotia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import unnamed.FocusHideTask;
import unnamed.FocusRectProvider;
import unnamed.FocusScroller;
import unnamed.GridContainer;

public class SFFrameLayout extends FrameLayout implements FocusRectProvider {
  /**
   * Current highlight bounds; when empty, the next focus gain jumps straight to its target instead
   * of sliding.
   */
  private Rect focusRect;
  private Drawable focusDrawable;
  /**
   * When true, dispatchDraw skips the highlight and computeScroll stops copying scroller progress
   * into focusRect.
   */
  private boolean drawSuppressed;
  /**
   * Receives this layout and is posted when focus is lost, so the hide runs after the current
   * event.
   */
  private Runnable hideTask = new FocusHideTask(this);
  private FocusScroller scroller;

  public static FocusScroller getScroller(SFFrameLayout sfFrameLayout) {
    return sfFrameLayout.scroller;
  }

  public static Rect focusRectOf(SFFrameLayout sfFrameLayout) {
    return sfFrameLayout.focusRect;
  }


  public SFFrameLayout(Context context) {
    super(context);
    init();
  }

  public SFFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public SFFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    focusRect = new Rect();
    scroller = new FocusScroller();
  }

  @Override
  public void computeScroll() {
    boolean moved;
    // A finished scroller moves nothing and does not invalidate, which ends the redraw loop.
    if (scroller.finished) {
      moved = false;
    } else {
      // Move the focus rect from its start towards its end over the scroll duration
      int elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - scroller.startTime);
      if (elapsed < scroller.duration) {
        // With 50 of 200 ms elapsed, progress is 0.25, so a left edge moving from 0 to 100 becomes
        // 0 + (int)(25 + 0.5) = 25; the added 0.5 rounds positive products to the nearest pixel.
        float progress = (float) elapsed / scroller.duration;
        scroller.currentRect.left = scroller.startRect.left + (int) (scroller.deltaRect.left * progress + 0.5F);
        scroller.currentRect.top = scroller.startRect.top + (int) (scroller.deltaRect.top * progress + 0.5F);
        scroller.currentRect.right = scroller.startRect.right + (int) (scroller.deltaRect.right * progress + 0.5F);
        scroller.currentRect.bottom = scroller.startRect.bottom + (int) (scroller.deltaRect.bottom * progress + 0.5F);
      } else {
        // Once the duration has passed, the rect snaps to the exact end values, so the last frame
        // carries no rounding error.
        scroller.currentRect.left = scroller.endRect.left;
        scroller.currentRect.top = scroller.endRect.top;
        scroller.currentRect.right = scroller.endRect.right;
        scroller.currentRect.bottom = scroller.endRect.bottom;
        scroller.finished = true;
      }
      // When both drawables exist, the target drawable is shown for the whole slide; if either is
      // missing, nothing is drawn during the slide and the target appears at the end.
      if (scroller.fromDrawable != null && scroller.toDrawable != null) {
        scroller.currentDrawable = scroller.toDrawable;
      } else {
        scroller.currentDrawable = scroller.finished ? scroller.toDrawable : null;
      }
      moved = true;
    }
    if (moved && !drawSuppressed) {
      this.focusRect.set(scroller.currentRect);
      focusDrawable = scroller.currentDrawable;
      // Each invalidate leads to another draw pass, which calls computeScroll again and keeps the
      // slide moving until it finishes.
      invalidate();
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Drawn before super.dispatchDraw so children paint over the highlight; it is hidden in touch
    // mode.
    if (!drawSuppressed && this.focusDrawable != null && this.focusRect != null && !isInTouchMode()) {
      focusDrawable.setBounds(this.focusRect);
      focusDrawable.draw(canvas);
    }
    super.dispatchDraw(canvas);
  }

  @Override
  public final void applyFocus(boolean gain,
                               GridContainer target, Rect destFocusRect) {
    // Cancelling a pending hide keeps a loss followed quickly by a gain on another child from
    // hiding the new highlight.
    removeCallbacks(hideTask);
    // A slide needs both the current and the target rect to be non-empty, since it interpolates
    // from one to the other.
    if (gain
        && destFocusRect != null
        && !destFocusRect.isEmpty()
        && this.focusRect != null
        && !this.focusRect.isEmpty()) {
      Drawable targetDrawable = target.getFocusDrawable();
      scroller.fromDrawable = this.focusDrawable;
      scroller.toDrawable = targetDrawable;
      scroller.finished = false;
      scroller.duration = 200;
      scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
      scroller.startRect.left = this.focusRect.left;
      scroller.startRect.top = this.focusRect.top;
      scroller.startRect.right = this.focusRect.right;
      scroller.startRect.bottom = this.focusRect.bottom;
      scroller.endRect.left = destFocusRect.left;
      scroller.endRect.top = destFocusRect.top;
      scroller.endRect.right = destFocusRect.right;
      scroller.endRect.bottom = destFocusRect.bottom;
      scroller.deltaRect.left = destFocusRect.left - this.focusRect.left;
      scroller.deltaRect.top = destFocusRect.top - this.focusRect.top;
      scroller.deltaRect.right = destFocusRect.right - this.focusRect.right;
      scroller.deltaRect.bottom = destFocusRect.bottom - this.focusRect.bottom;
      // This invalidate starts the draw passes that drive computeScroll.
      invalidate();
    } else if (gain && destFocusRect != null && !destFocusRect.isEmpty()) {
      this.focusRect.set(destFocusRect);
      this.focusDrawable = target.getFocusDrawable();
      invalidate();
    } else if (gain && destFocusRect == null) {
      this.scroller.reset();
      this.focusRect.setEmpty();
      invalidate();
    } else if (!gain && isInTouchMode()) {
      this.scroller.reset();
      this.focusRect.setEmpty();
      invalidate();
    } else if (!gain) {
      // Deferring the hide lets a gain on another child in the same pass cancel it through
      // removeCallbacks.
      post(hideTask);
    }
  }

  @Override
  public final Rect getFocusRect() {
    // Returns a copy, so callers cannot alter the rect this layout draws with.
    return new Rect(this.focusRect);
  }

  public void setCanDrawable(boolean canDrawable) {
    try {
      // While suppressed, computeScroll neither updates focusRect nor invalidates, so the
      // highlight stays hidden at its last position.
      this.drawSuppressed = !canDrawable;
      invalidate();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
