package tv.com.jalnotia.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RotateViewTest {
  @Test
  public void drawsACircleThatTurnsColourAfterEachScaleIn() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    RotateView view = new RotateView(activity);
    activity.setContentView(view, new ViewGroup.LayoutParams(100, 80));
    view.setVisibility(View.VISIBLE);
    shadowOf(Looper.getMainLooper()).idle();
    List<Integer> turns = new ArrayList<>();
    RotateView.setCallback(view, turns::add);
    int[] colours = {0xFF42CCFF, 0xFF0DF063, 0xFFF2E400, 0xFF42CCFF};
    for (int i = 0; i < 4; i++) {
      for (int ms = 0; turns.size() < i && ms < 1000; ms += 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      }
      Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
      view.draw(new Canvas(bitmap));
      // radius 40 about (50, 40): the centre and the top edge are filled, a corner is not
      assertEquals(colours[i], bitmap.getPixel(50, 40));
      assertEquals(colours[i], bitmap.getPixel(50, 1));
      assertEquals(0, bitmap.getPixel(3, 3));
    }
    assertEquals(Arrays.asList(1, 2, 0), turns);
  }
}
