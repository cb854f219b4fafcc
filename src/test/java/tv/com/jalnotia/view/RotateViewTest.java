/*
 * Checks that RotateView draws a filled circle centred in its 100 × 80 bounds, at (50, 40) with
 * radius 40, and that its colour steps on after each scale-in. setCallback records each turn
 * index, and the test runs the main looper one task at a time until the recorded count matches the
 * loop index, then draws onto a recording Canvas.
 */
package tv.com.jalnotia.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

/**
 * LEGACY graphics mode is used because ShadowCanvas records draw calls such as getDrawnCircle in
 * that mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class RotateViewTest {
  @Test
  public void drawsACircleThatTurnsColourAfterEachScaleIn() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    RotateView view = new RotateView(activity);
    activity.setContentView(view, new ViewGroup.LayoutParams(100, 80));
    shadowOf(Looper.getMainLooper()).idle();
    view.setVisibility(View.VISIBLE);
    List<Integer> turns = new ArrayList<>();
    RotateView.setCallback(view, turns::add);
    // The fourth colour repeats the first, so three colours cycle, matching the recorded turns 1,
    // 2, 0.
    int[] colours = {0xFF42CCFF, 0xFF0DF063, 0xFFF2E400, 0xFF42CCFF};
    for (int i = 0; i < 4; i++) {
      // the scale-in starts again as it ends, so the looper never idles: run frame by frame
      for (int n = 0; turns.size() < i && n < 5000; n++) {
        shadowOf(Looper.getMainLooper()).runOneTask();
      }
      Canvas canvas = new Canvas();
      view.draw(canvas);
      ShadowCanvas.CirclePaintHistoryEvent circle = shadowOf(canvas).getDrawnCircle(0);
      assertEquals("50.0 40.0 40.0 FILL", circle.centerX + " " + circle.centerY + " "
          + circle.radius + " " + circle.paint.getStyle());
      assertEquals(colours[i], circle.paint.getColor());
    }
    assertEquals(Arrays.asList(1, 2, 0), turns);
  }
}
