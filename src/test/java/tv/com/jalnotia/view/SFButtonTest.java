package tv.com.jalnotia.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SFButtonTest {
  @Test
  public void focusFrameFollowsTheButtons() {
    Dialog dialog = new Dialog(RuntimeEnvironment.getApplication());
    SFFrameLayout frame = new SFFrameLayout(dialog.getContext());
    LinearLayout row = new LinearLayout(dialog.getContext());
    row.setPadding(30, 30, 30, 30);
    SFButton ok = new SFButton(dialog.getContext()) { protected void onFocusChanged(boolean g, int d, Rect r) { new Throwable("FOCUS " + g + " " + getWidth()).printStackTrace(System.out); super.onFocusChanged(g, d, r);} };
    SFButton cancel = new SFButton(dialog.getContext());
    row.addView(ok, 200, 60);
    row.addView(cancel, 200, 60);
    frame.addView(row);
    dialog.setContentView(frame);
    dialog.show();
    shadowOf(Looper.getMainLooper()).idle();

    System.out.println("DBG " + ok.getWidth() + " " + ok.isFocused() + " " + frame.getFocusRect() + " " + ok.isInTouchMode() + " " + ok.getLeft());
    new Throwable().printStackTrace(System.out);
    ok.requestFocus();
    assertEquals(new Rect(10, 10, 250, 110), frame.getFocusRect());
    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    assertEquals(cancel, dialog.getCurrentFocus());
    Rect end = new Rect(210, 10, 450, 110);
    for (int i = 0; i < 30 && !end.equals(frame.getFocusRect()); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      dialog.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888)));
    }
    assertEquals(end, frame.getFocusRect());
  }
}
