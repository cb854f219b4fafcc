/*
 * Places two SFButtons in a padded row inside an SFFrameLayout in a Dialog, outside touch mode so
 * that requestFocus can focus them, and checks the frame's focus rect. The first focus comes
 * before any layout, yet the rect is correct after one idle. When focus moves to cancel, the rect
 * first stays where it was and then slides to the new button over several drawn frames. The ok
 * button spans x 30–230, y 30–90; growing that by 20 on each side gives (10, 10, 250, 110), and
 * cancel at x 230–430 gives (210, 10, 450, 110).
 */
package tv.com.jalnotia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class SFButtonTest {
  @Test
  public void focusFrameFollowsTheButtons() {
    ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
    Dialog dialog = new Dialog(RuntimeEnvironment.getApplication());
    SFFrameLayout frame = new SFFrameLayout(dialog.getContext());
    LinearLayout row = new LinearLayout(dialog.getContext());
    row.setPadding(30, 30, 30, 30);
    SFButton ok = new SFButton(dialog.getContext());
    SFButton cancel = new SFButton(dialog.getContext());
    row.addView(ok, 200, 60);
    row.addView(cancel, 200, 60);
    frame.addView(row);
    dialog.setContentView(frame);
    // as UpdateTask opens its dialog: the focus comes before the first layout
    dialog.show();
    ok.requestFocus();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(new Rect(10, 10, 250, 110), frame.getFocusRect());
    // what D-pad right does
    assertEquals(cancel, ok.focusSearch(View.FOCUS_RIGHT));
    cancel.requestFocus();
    // The rect has not moved yet right after the focus change; it only moves as frames are drawn.
    assertEquals(new Rect(10, 10, 250, 110), frame.getFocusRect());
    Rect end = new Rect(210, 10, 450, 110);
    int frames = 0;
    // Each pass idles 20 ms and draws the whole window, for up to 30 passes, stopping once the
    // rect equals end.
    for (; frames < 30 && !end.equals(frame.getFocusRect()); frames++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      dialog.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888)));
    }
    assertEquals(end, frame.getFocusRect());
    assertTrue("slides over several frames", frames > 2);
  }
}
