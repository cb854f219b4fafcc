package tv.com.jalnotia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: runs the app from its launcher as Android would, against the market stand-in, prints what the
 * main screen shows and saves it as target/main_screen.png. Not part of the test run (run it with -Dtest=Launch).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void run() throws Exception {
		// a TV has no touch screen: the grid takes focus and selects its first cell
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		AppStart.market();
		AppStart.bindService();
		Robolectric.buildActivity(BeginAct.class).setup();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println("BeginAct started " + next.getComponent().getClassName());
		MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().visible().get();
		ViewGroup grid = main.findViewById(R.id.act_main_grid);
		for (long end = SystemClock.uptimeMillis() + 15000; grid.getChildCount() == 0 && SystemClock.uptimeMillis() < end; ) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			System.out.println(((TextView) cell.findViewById(R.id.act_main_grid_item_num)).getText() + " "
					+ ((TextView) cell.findViewById(R.id.act_main_grid_item_name)).getText()
					+ (cell.isSelected() ? "   <- selected" : ""));
		}
		View root = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/main_screen.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("main screen saved to " + png.getAbsolutePath());
	}
}
