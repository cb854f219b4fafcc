/*
 * Drives MainAct with Robolectric the way the app launches it, through BeginAct, and checks the
 * grid of listed apps, D-pad moves and the focus frame, Enter and taps on cells, list-loading
 * errors and the double-Back quit. Each test calls AppStart.market() first and then start or
 * startWith. These bind the service, run BeginAct, build the activity it started, and poll the
 * main looper until the grid fills or a toast appears. The helpers key, move and tap send input
 * and then run the looper, so that posted work has run before the assertions.
 */
package tv.com.jalnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import stubs.MarketServer;
import tv.com.jalnotia.view.SFFrameLayout;
import tv.com.jalnotia.view.SFHorizontalGridView;
import unnamed.ListItem;
import unnamed.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {
	/**
	 * Set by start and read by every helper, so start must run before key, move, text or tap.
	 */
	private MainAct main;
	private SFHorizontalGridView grid;
	/**
	 * Each getNextStartedActivity call on this shadow takes the oldest queued intent, so the calls
	 * in a test must follow the order in which activities were started.
	 */
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	/** BeginAct opens MainAct as at the app's start; waits up to 10 s for the list request to end. */
	private void start(boolean listed) throws Exception {
		AppStart.bindService();
		Robolectric.buildActivity(BeginAct.class).setup();
		// MainAct is built from the intent BeginAct actually started, so it gets the same extras
		// it would get at launch.
		main = Robolectric.buildActivity(MainAct.class, app.getNextStartedActivity()).setup().visible().get();
		grid = main.findViewById(R.id.act_main_grid);
		// The loop ends at the 10 s deadline or once the awaited outcome is seen: cells when
		// listed is true, or any toast when it is false. It never fails on timeout and leaves the
		// failure to the assertions.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
				&& (listed ? grid.getChildCount() == 0 : ShadowToast.shownToastCount() == 0); ) {
			Thread.sleep(20);
			// Results from background work are posted to the main looper, and they only take
			// effect when idle() runs them.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void key(int code) {
		long now = SystemClock.uptimeMillis();
		main.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
		main.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
		// Both events use the same timestamp. idleFor advances the looper clock by 300 ms, so
		// delayed posts within that window run before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** Moves with the D-pad and checks the selection and that the frame ends on the selected cell. */
	private void move(int code, int expected) {
		key(code);
		assertEquals(expected, grid.getSelectedItemPosition());
		SFFrameLayout frame = main.findViewById(R.id.act_main_layout);
		// computeScroll on the grid and then on the frame applies any pending scroll step before
		// the selected view's rect is compared with the frame's focus rect.
		grid.computeScroll();
		frame.computeScroll();
		assertEquals(ViewUtils.getViewRect(grid.getSelectedView()), frame.getFocusRect());
		assertTrue(grid.getSelectedView().isSelected());
	}

	private String text(int position, int id) {
		// This treats the position as a child index, which holds only while child 0 is position 0,
		// before the grid has scrolled.
		return ((TextView) grid.getChildAt(position).findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsNumberedWithFirstCellSelectedAndDpadMovesIt() throws Exception {
		AppStart.market();
		start(true);
		assertEquals(View.GONE, main.findViewById(R.id.act_main_progress).getVisibility());
		String[] titles = { "Weather Now", "Chess Master", "Kids Cartoons", "Radio Plus", "Fitness Coach" };
		assertEquals(titles.length, grid.getChildCount());
		for (int i = 0; i < titles.length; i++) {
			// Numbers are zero-padded to two digits: position 0 shows "01" and position 4 shows
			// "05".
			assertEquals("0" + (i + 1), text(i, R.id.act_main_grid_item_num));
			assertEquals(titles[i], text(i, R.id.act_main_grid_item_name));
		}
		// five items in four rows: column 0 holds 0..3, column 1 holds 4
		move(KeyEvent.KEYCODE_DPAD_UP, 0);
		move(KeyEvent.KEYCODE_DPAD_RIGHT, 4);
		move(KeyEvent.KEYCODE_DPAD_LEFT, 0);
		move(KeyEvent.KEYCODE_DPAD_DOWN, 1);
		move(KeyEvent.KEYCODE_DPAD_UP, 0);
	}

	@Test
	public void dpadStopsAtTheEdges() throws Exception {
		AppStart.market();
		start(true);
		move(KeyEvent.KEYCODE_DPAD_LEFT, 0);
		move(KeyEvent.KEYCODE_DPAD_RIGHT, 4);
		move(KeyEvent.KEYCODE_DPAD_RIGHT, 4); // last column
		move(KeyEvent.KEYCODE_DPAD_DOWN, 4); // no item 5
		move(KeyEvent.KEYCODE_DPAD_UP, 4); // top row of column 1
		move(KeyEvent.KEYCODE_DPAD_LEFT, 0);
		// Walks down column 0 from row 1 to row 3, one cell per press.
		for (int i = 1; i <= 3; i++) {
			move(KeyEvent.KEYCODE_DPAD_DOWN, i);
		}
		move(KeyEvent.KEYCODE_DPAD_DOWN, 3); // bottom row
		move(KeyEvent.KEYCODE_DPAD_RIGHT, 4); // 7 is past the end: the last item
	}

	@Test
	public void enterLaunchesAnInstalledAppElseDownloadsItAndOpensDetail() throws Exception {
		AppStart.market();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.market.app1";
		installed.versionCode = 1;
		installed.versionName = "1.0";
		// Registers app1 as installed and gives it a launcher activity, so that cell 0 counts as
		// installed and can be launched.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new android.content.pm.ActivityInfo();
		launcher.activityInfo.packageName = installed.packageName;
		launcher.activityInfo.name = installed.packageName + ".Home";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(installed.packageName), launcher);
		start(true);

		key(KeyEvent.KEYCODE_ENTER);
		assertEquals(installed.packageName + ".Home", app.getNextStartedActivity().getComponent().getClassName());
		// Launching an installed app must not create a download record for its URL.
		assertNull(AppGlobal.instance.service.TVGetDwnInfo("http://apps.downloads.example/app1.apk"));

		// Cell 1 is app2, which is not installed, so Enter is expected to start its download and
		// open DetailAct with the ListItem under "app_info_key".
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_ENTER);
		assertNotNull(AppGlobal.instance.service.TVGetDwnInfo("http://apps.downloads.example/app2.apk"));
		Intent detail = app.getNextStartedActivity();
		assertEquals(DetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals("com.example.market.app2", ((ListItem) detail.getSerializableExtra("app_info_key")).packageName);
	}

	private void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aTapOnACellClicksItAndATapBetweenCellsDoesNot() throws Exception {
		AppStart.market();
		start(true);
		View cell = grid.getChildAt(4);
		tap(cell.getLeft() - 5, cell.getTop() + 5); // the spacing left of column 1
		// A null intent here means the tap in the gap clicked nothing.
		assertNull(app.getNextStartedActivity());
		tap(cell.getLeft() + 5, cell.getTop() + 5);
		Intent detail = app.getNextStartedActivity();
		assertEquals("com.example.market.app5", ((ListItem) detail.getSerializableExtra("app_info_key")).packageName);
	}

	/** Starts with a market stand-in that serves this list. */
	private void startWith(String list, boolean listed) throws Exception {
		AppStart.market();
		// market.dir is set only around MarketServer.start, so the server started here serves the
		// temporary list.json and the property does not leak into later code.
		File dir = Files.createTempDirectory("market").toFile();
		Files.write(new File(dir, "list.json").toPath(), list.getBytes());
		System.setProperty("market.dir", dir.getPath());
		MarketServer other = MarketServer.start(0);
		System.clearProperty("market.dir");
		// http.proxyPort is switched to the new server's port. The server is stopped in finally,
		// once start has waited for the list request.
		System.setProperty("http.proxyPort", String.valueOf(other.port()));
		try {
			start(listed);
		} finally {
			other.stop();
		}
	}

	@Test
	public void afterAScrollFocusComesBackToTheSelectedCellAndANullAdapterEmptiesTheGrid() throws Exception {
		StringBuilder list = new StringBuilder("{\"list\":[");
		for (int i = 1; i <= 40; i++) {
			// Builds 40 entries named "App 1" to "App 40", each with an empty download_url.
			list.append(i > 1 ? "," : "").append("{\"title\":\"App ").append(i).append("\",\"package_name\":\"com.example.a").append(i).append("\",\"version_code\":1,\"download_url\":\"\"}");
		}
		startWith(list.append("]}").toString(), true);
		// four rows: each step right is four positions, and column 6 is past the screen's edge
		for (int column = 1; column <= 6; column++) {
			// Each step right adds four positions, for example column 6 selects 6 × 4 = 24.
			move(KeyEvent.KEYCODE_DPAD_RIGHT, column * 4);
		}
		assertTrue(grid.getScrollX() > 0);
		// After focus is cleared and the looper is idled, focus is expected to return to the grid
		// with the selection still at 24.
		grid.clearFocus();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(grid.isFocused());
		assertEquals(24, grid.getSelectedItemPosition());

		grid.setAdapter(null);
		// A frame one pixel narrower forces a new layout pass, and after that pass the null
		// adapter leaves no children.
		grid.layout(grid.getLeft(), grid.getTop(), grid.getRight() - 1, grid.getBottom());
		assertEquals(0, grid.getChildCount());
	}

	@Test
	public void aReplyWithoutListShowsTheListError() throws Exception {
		// The reply is valid JSON, but it has "apps" where "list" is expected.
		startWith("{\"apps\":[]}", false);
		assertListError();
	}

	@Test
	public void aMarketThatDoesNotAnswerShowsTheListError() throws Exception {
		AppStart.market();
		// The ServerSocket takes a free port and is closed right away, so nothing listens there
		// and connections to that port are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		start(false);
		assertListError();
	}

	private void assertListError() {
		assertEquals("The app list could not be loaded", ShadowToast.getTextOfLatestToast());
		assertEquals(0, grid.getChildCount());
	}

	@Test
	public void backTwiceQuitsAndTheTimerDisarmsIt() throws Exception {
		AppStart.market();
		start(true);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals("Press Back again to quit", ShadowToast.getTextOfLatestToast());
		// The 2.3 s wait lets the first press lapse. The second Back then shows the hint again,
		// giving 2 toasts, instead of quitting.
		Thread.sleep(2300);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());

		// This third press comes within the window of the second, so it quits: BeginAct is started
		// with the quit extra and MainAct finishes.
		key(KeyEvent.KEYCODE_BACK);
		Intent quit = app.getNextStartedActivity();
		assertEquals(BeginAct.class.getName(), quit.getComponent().getClassName());
		assertEquals("quit_client_value", quit.getStringExtra("quit_client_key"));
		assertTrue(main.isFinishing());
	}
}
