/*
 * Custom view that draws a horizontal track and a thumb as two filled rectangles, using pixel
 * values set from outside. Each setter stores its value and invalidates, so the next onDraw uses
 * the latest length and position.
 */
package tv.com.jalnotia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal scroll bar driven by SFHorizontalGridView: a track, and a thumb placed at the
 * grid's scroll position.
 */
public class SFScrollbar extends View {
  private final Paint trackPaint = new Paint();
  private final Paint thumbPaint = new Paint();
  /**
   * Lengths and position are pixels from the view's left edge; the track may be shorter than the
   * view's own width.
   */
  private int trackLength;
  private int thumbLength;
  private int thumbPosition;

  public SFScrollbar(Context context) {
    super(context);
    init();
  }

  public SFScrollbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // The track is white at alpha 0x40; the thumb is fully opaque.
    trackPaint.setColor(0x40FFFFFF);
    thumbPaint.setColor(0xFFFFB300);
  }

  public void setTrackLength(int trackLength) {
    this.trackLength = trackLength;
    invalidate();
  }

  public void setThumbLength(int thumbLength) {
    this.thumbLength = thumbLength;
    invalidate();
  }

  public void setThumbPosition(int thumbPosition) {
    this.thumbPosition = thumbPosition;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawRect(0, 0, trackLength, getHeight(), trackPaint);
    // The thumb is clipped to the track.
    int left = Math.max(0, Math.min(thumbPosition, trackLength));
    int right = Math.min(trackLength, thumbPosition + thumbLength);
    // Track 300 with an 80-pixel thumb at 250 gives left 250 and right 300, so only 50 pixels
    // show. A position of 320 gives left and right both 300, so nothing is drawn. A position of
    // -30 draws from 0 to 50.
    if (right > left) {
      canvas.drawRect(left, 0, right, getHeight(), thumbPaint);
    }
  }
}
