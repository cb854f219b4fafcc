/*
 * A View that draws a filled circle centred in its measured bounds, with the smaller
 * half-dimension as radius, in one of three colours. Making it visible resets it to the first
 * colour and starts a 500 ms scale-up from its centre, whose listener receives this view. Hiding
 * it clears the animation and drops its end listener, callback and animation. Static accessors
 * expose the private state to that listener and to other helpers, and nextColorIndex cycles
 * through the colours.
 */
package tv.com.jalnotia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import unnamed.RotateAnimationListener;
import unnamed.RotateCallback;
import unnamed.RotateEndListener;

public class RotateView extends View {

  /**
   * Plain 24-bit RGB values with no alpha byte; setColor splits them into channels so the paint
   * stays opaque.
   */
  private int[] colors = {0x42CCFF, 0x0DF063, 0xF2E400};
  /**
   * Index into colors, advanced by nextColorIndex and reset to 0 each time the view is made
   * visible.
   */
  private int colorIndex = 0;
  /**
   * isAnimating reports false after clearAnimation and true again once the view is made visible.
   */
  private boolean animating = true;
  private Paint paint;
  private float centerX;
  private float centerY;

  private RotateEndListener endListener;
  private RotateCallback callback;
  private ScaleAnimation animation;

  public static RotateEndListener setEndListener(RotateView view, RotateEndListener endListener) {
    view.endListener = endListener;
    return endListener;
  }

  public static RotateCallback setCallback(RotateView view, RotateCallback callback) {
    view.callback = callback;
    return callback;
  }

  public static boolean isAnimating(RotateView view) {
    return view.animating;
  }

  public static float getCenterX(RotateView view) {
    return view.centerX;
  }

  public static float getCenterY(RotateView view) {
    return view.centerY;
  }

  public static RotateCallback getCallback(RotateView view) {
    return view.callback;
  }

  public static int[] getColors(RotateView view) {
    return view.colors;
  }

  public static RotateEndListener getEndListener(RotateView view) {
    return view.endListener;
  }

  public RotateView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint();
  }

  public RotateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public RotateView(Context context) {
    super(context);
    initPaint();
  }

  private void initPaint() {
    paint = new Paint();
    setColor(colors[0]);
  }

  public void setColor(final int color) {
    // Masks out the red, green and blue bytes and rebuilds the colour with Color.rgb, which sets
    // alpha to 255; 0x42CCFF becomes rgb(0x42, 0xCC, 0xFF).
    paint.setColor(Color.rgb((0xFF0000 & color) >> 16, (0x00FF00 & color) >> 8, 0x0000FF & color));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Integer halving turns a width of 101 into 50.
    centerX = getMeasuredWidth() / 2;
    centerY = getMeasuredHeight() / 2;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    // The smaller half-dimension keeps the circle inside the view: a 200x100 view gives radius 50
    // centred at (100, 50).
    float radius = Math.min(centerX, centerY);
    canvas.drawCircle(centerX, centerY, radius, paint);

  }

  public final int nextColorIndex() {
    // Wraps after the third colour, so the index runs 0, 1, 2, 0; the bound 3 matches the length
    // of colors.
    colorIndex = (colorIndex + 1) >= 3 ? 0 : colorIndex + 1;
    return colorIndex;
  }

  /// Public -------------------------------------------------------------------

  @Override
  public void clearAnimation() {
    animating = false;
    super.clearAnimation();
  }

  @Override
  public void setVisibility(int visibility) {
    if (visibility == View.GONE || visibility == View.INVISIBLE) {
      // The animation is stopped first, then the listener, callback and animation references are
      // dropped so nothing from the old run stays attached.
      clearAnimation();
      endListener = null;
      callback = null;
      animation = null;
    } else {
      animating = true;
      colorIndex = 0;
      setColor(colors[0]);
      // Scales from 0 to full size on both axes around a pivot at half the view's own size, so the
      // circle grows out of its centre.
      animation = new ScaleAnimation(0.f, 1f, 0.0f, 1.0f,
          Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      animation.setDuration(500);
      // With fillAfter false the scale is not kept once the animation ends, and the circle draws
      // at its normal size.
      animation.setFillAfter(false);
      animation.setInterpolator(new LinearInterpolator());
      animation.setAnimationListener(new RotateAnimationListener(this));
      startAnimation(animation);
    }
    super.setVisibility(visibility);
  }
}
