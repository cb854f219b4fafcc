package unnamed;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class SlideAnimations
{
  // direction is a D-pad key code: 19 up, 20 down, 21 left, 22 right
  public static Animation createSlide(int direction)
  {
    float toX = 0F;
    float toY = 0F;
    // The view moves 0.01 against the key direction, so up moves down and left moves right. Other
    // codes give no movement but still a 300 ms animation.
    switch (direction)
    {
    case 19:
    	toY = 0.01F;
    	break;
    case 20:
    	toY = -0.01F;
    	break;
    case 21:
    	toX = 0.01F;
    	break;
    case 22:
    	toX = -0.01F;
    	break;
    default:
    	break;
    }
    Animation animation = new TranslateAnimation(1, 0.0F, 1, toX, 1, 0.0F, 1, toY);
    animation.setDuration(300L);
    return animation;
  }
}
