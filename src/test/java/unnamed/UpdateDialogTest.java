/*
 * Drives the promotion dialog end to end: MainAct is started, its promotion check is waited for,
 * and the served promotion JSON decides what the dialog shows. A dynamic proxy around the bound
 * service records each install request and still passes it on, so a test can wait for a download
 * to end in an install. Tests change the served promotion by writing a temporary copy named in the
 * promotion.file system property, which tearDown clears.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.plugin.SFProgessBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.com.jalnotia.AppGlobal;
import tv.com.jalnotia.AppStart;
import tv.com.jalnotia.IAllinoneService;
import tv.com.jalnotia.MainAct;
import tv.com.jalnotia.R;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
	private static final File PROMO = new File("stubs/market/promotion.json");
	/**
	 * The proxy may add to this from another thread while the test thread polls it, hence a
	 * concurrent list.
	 */
	private final List<ApkInfo> installs = new CopyOnWriteArrayList<>();
	private final ShadowLooper main = shadowOf(Looper.getMainLooper());
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		AppStart.market();
		AppStart.bindService();
		// records what the app asks the (real) service to install
		IAllinoneService real = AppGlobal.instance.service;
		AppGlobal.instance.service = (IAllinoneService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {IAllinoneService.class}, (proxy, method, args) -> {
					// Only install requests are recorded; every call still goes to the real
					// service.
					if (method.getName().equals("remoteInstallApk")) installs.add((ApkInfo) args[0]);
					return method.invoke(real, args);
				});
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		System.clearProperty("promotion.file");
	}

	@Test
	public void startShowsPromotionAndConfirmDownloadsAndInstallsIt() throws Exception {
		JSONObject promo = new JSONObject(new String(Files.readAllBytes(PROMO.toPath())));
		MainAct act = start();
		View view = MainAct.getOverlayView(act);
		assertTrue(MainAct.getDialog(act).isShowing());
		assertEquals(promo.getString("title"), text(view, R.id.plugin_title));
		assertEquals(promo.getString("content"), text(view, R.id.plugin_app_name));
		assertEquals(promo.getString("down_btn"), text(view, R.id.plugin_download_now));
		assertEquals(promo.getString("cancel_btn"), text(view, R.id.plugin_download_cancel));
		ImageView icon = view.findViewById(R.id.plugin_icon);
		// The icon arrives later through the main looper, so it is idled every 10 ms until a
		// drawable appears or 10 s pass.
		for (long end = System.currentTimeMillis() + 10000; icon.getDrawable() == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
			main.idle();
		}
		assertEquals(48, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
		// The shown promotion's serial is stored, which keeps the same promotion from showing
		// again.
		assertEquals(5, prefs.getInt("CalvatixAdvSn", 0));

		view.findViewById(R.id.plugin_download_now).performClick();
		assertEquals(View.VISIBLE, view.findViewById(R.id.plugin_progress_container).getVisibility());
		SFProgessBar bar = view.findViewById(R.id.plugin_progressbar);
		List<Integer> steps = new ArrayList<>();
		List<String> sizes = new ArrayList<>();
		// Main-thread tasks run one at a time so progress and size text are sampled after each
		// update; when nothing is queued the test sleeps while the download goes on, and it stops
		// once an install is recorded or 20 s pass.
		for (long end = System.currentTimeMillis() + 20000; installs.isEmpty() && System.currentTimeMillis() < end; ) {
			if (main.isIdle()) {
				Thread.sleep(5);
			} else {
				main.runOneTask();
				steps.add(bar.getProgress());
				sizes.add(text(view, R.id.plugin_progress_current));
			}
		}
		byte[] apk = Files.readAllBytes(new File("stubs/market/files/promo.apk").toPath());
		// A sample strictly between 0 and 100 shows progress was reported part way.
		assertTrue(steps.toString(), steps.stream().anyMatch(p -> p > 0 && p < 100));
		assertTrue(sizes.stream().distinct().count() > 2);
		assertEquals(100, bar.getProgress());
		// The total label is a slash, then bytesToMb of the apk length with two decimals.
		assertEquals(String.format("/%1$.2fMB", MainAct.bytesToMb(apk.length)), text(view, R.id.plugin_progress_total));
		assertFalse(MainAct.getDialog(act).isShowing());
		assertEquals(1, installs.size());
		assertEquals("com.example.market.promo", installs.get(0).packageName);
		assertArrayEquals(apk, Files.readAllBytes(new File(installs.get(0).filePath).toPath()));
	}

	@Test
	public void dialogShowsOnlyForASerialAboveTheStoredOne() throws Exception {
		prefs.edit().putInt("CalvatixAdvSn", 5).commit();
		// With 5 stored, the promotion as served gives no dialog; at serial 6 it shows and 6 is
		// stored.
		assertNull(MainAct.getDialog(start()));
		serve("sn", 6);
		assertTrue(MainAct.getDialog(start()).isShowing());
		assertEquals(6, prefs.getInt("CalvatixAdvSn", 0));
	}

	@Test
	public void failedOrWrongDownloadFallsBackToTheNextUrl() throws Exception {
		// a missing file, then a file whose md5 is not the promoted one, then the apk
		serve("url", "http://apps.downloads.example/missing.apk", "fallback_urls",
				new JSONArray().put("http://apps.downloads.example/icons/promo.png").put("http://mirror.downloads.example/promo.apk"));
		confirmAndWait(start());
		assertEquals(1, installs.size());
		assertEquals("http://mirror.downloads.example/promo.apk", installs.get(0).downloadUrl);
		assertArrayEquals(Files.readAllBytes(new File("stubs/market/files/promo.apk").toPath()),
				Files.readAllBytes(new File(installs.get(0).filePath).toPath()));

		// Serial 7 is above the one the first run stored, so the dialog shows again; with no
		// fallbacks the one bad URL ends in a toast and no new install.
		serve("sn", 7, "url", "http://apps.downloads.example/missing.apk", "fallback_urls", new JSONArray());
		MainAct act = start();
		confirmAndWait(act);
		assertEquals(1, installs.size());
		assertEquals(act.getString(R.string.toast_download_fail_url_can_not_use), ShadowToast.getTextOfLatestToast());
		assertFalse(MainAct.getDialog(act).isShowing());
	}

	/** Starts MainAct as the app does and lets its promotion check finish. */
	private MainAct start() throws Exception {
		MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
		// The check runs on a thread named UpdateChecker; joining it means its result is already
		// posted when the main looper is idled below.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("UpdateChecker")) thread.join(10000);
		}
		main.idle();
		return act;
	}

	private void confirmAndWait(MainAct act) throws Exception {
		// Counting from the current size lets a test wait for a second install after a first.
		int before = installs.size();
		MainAct.getOverlayView(act).findViewById(R.id.plugin_download_now).performClick();
		// Waiting ends at a new install, any toast, or 20 s.
		for (long end = System.currentTimeMillis() + 20000; installs.size() == before && ShadowToast.getTextOfLatestToast() == null
				&& System.currentTimeMillis() < end; Thread.sleep(10)) {
			main.idle();
		}
	}

	/** Serves the promotion file with these fields changed. */
	private void serve(Object... changes) throws Exception {
		JSONObject promo = new JSONObject(new String(Files.readAllBytes(PROMO.toPath())));
		// Arguments alternate key and value; each value is put as it is, so numbers and JSONArrays
		// keep their JSON types.
		for (int i = 0; i < changes.length; i += 2) promo.put((String) changes[i], changes[i + 1]);
		File file = File.createTempFile("promotion", ".json");
		Files.write(file.toPath(), promo.toString().getBytes("UTF-8"));
		// The stub promotion server reads the file this property names on each request.
		System.setProperty("promotion.file", file.getPath());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
