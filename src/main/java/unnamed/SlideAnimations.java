/*
 * Builds a 300 ms nudge for a D-pad key. The view moves by 1% of its own size, opposite to the
 * key; for example, DPAD_RIGHT gives toX -0.01, a shift left by 0.01 of its width. Any other key
 * code gives no movement.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class SlideAnimations
{
  // direction is a D-pad key code: 19 up, 20 down, 21 left, 22 right
  public static Animation createSlide(int direction)
  {
    float toX = 0F;
    float toY = 0F;
    switch (direction)
    {
    case KeyEvent.KEYCODE_DPAD_UP:
    	toY = 0.01F;
    	break;
    case KeyEvent.KEYCODE_DPAD_DOWN:
    	toY = -0.01F;
    	break;
    case KeyEvent.KEYCODE_DPAD_LEFT:
    	toX = 0.01F;
    	break;
    case KeyEvent.KEYCODE_DPAD_RIGHT:
    	toX = -0.01F;
    	break;
    default:
    	break;
    }
    // The move starts at the view's own position, and the view is back there when the animation
    // ends unless fill-after is set.
    Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, toY);
    animation.setDuration(300L);
    return animation;
  }
}
