/*
 * Drives DetailAct against a bound AllinOneService, with MarketServer reached through the JVM
 * proxy properties and, later, an AdbDaemon on port 5555. The first test follows one download:
 * first the title shown while the icon is held, then the progress bar, then a first install that
 * fails without adb. It goes on to a retry by click once adb connects and ends with the activity
 * finishing when its own package is added. The second test shows that an installed package offers
 * Open and that a click starts its launcher activity.
 */
package tv.com.jalnotia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.AdbDaemon;
import stubs.MarketServer;
import unnamed.ADBHelper;
import unnamed.ApkInfo;
import unnamed.AppInfoDialog;
import unnamed.AppConstants;
import unnamed.DownloadInfoEx;
import unnamed.ListItem;

/** The detail screen opened as ItemClickListener2 opens it, with the service bound and the market and adb stand-ins up. */
@RunWith(RobolectricTestRunner.class)
public class DetailActTest {
	/**
	 * Both are static so that the static AfterClass tearDown can stop the daemon and clear the
	 * throttle once all tests have run.
	 */
	static AdbDaemon adbd;
	static MarketServer market;
	final Application app = RuntimeEnvironment.getApplication();

	@AfterClass
	public static void tearDown() {
		if (adbd != null) adbd.stop();
		if (market != null) market.throttleMs = 0;
		// ImageLoader is a process-wide singleton, so it is resumed here even when the first test
		// failed between its pause and resume.
		ImageLoader.getInstance().resume();
	}

	static ListItem item(int n) throws Exception {
		// n counts from 1, so item(1) is element 0 of the parsed list.
		String list = new String(Files.readAllBytes(Paths.get("stubs/market/list.json")), "UTF-8");
		return ListItem.parseList(new JSONObject(list).getJSONArray("list")).get(n - 1);
	}

	DetailAct open(ListItem item) {
		// putExtra with a ListItem compiles only if ListItem is Parcelable or Serializable;
		// DetailAct reads the item back from "app_info_key".
		Intent intent = new Intent(app, DetailAct.class).putExtra("app_info_key", item);
		return Robolectric.buildActivity(DetailAct.class, intent).setup().get();
	}

	static void until(BooleanSupplier done) throws InterruptedException {
		// Polls for up to 20 seconds of wall time and fails with "timed out" after that. Download
		// threads make real progress during each 10 ms sleep.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(10)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the progress poll is a delayed message
		}
	}

	void installed(ListItem item) {
		PackageInfo info = new PackageInfo();
		info.packageName = item.packageName;
		info.versionCode = item.versionCode;
		info.versionName = item.versionName;
		// Registers the package in the shadow package manager with the item's version, so
		// DetailAct finds it installed.
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	void broadcast(String action, String packageName) {
		ApkInfo apk = new ApkInfo();
		apk.packageName = packageName;
		// The ApkInfo carries only a package name. idle() delivers the broadcast to receivers that
		// run on the main looper before the caller goes on.
		app.sendBroadcast(new Intent(action).putExtra(AppConstants.installFileInfoKey, apk));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsDownloadInstallsWhenFinishedOffersInstallAfterAFailureAndClosesOnItsOwnInstall() throws Exception {
		market = AppStart.market();
		AllinOneService service = AppStart.bindService();
		// no adb and nothing that answers the system installer: the first install fails
		until(() -> !ADBHelper.getInstance(app).isConnected());
		ListItem item = item(1);
		market.throttleMs = 1000; // 8 KB a second until the bar has been seen to move
		AppGlobal.instance.service.TVDwnFile(new DownloadInfoEx(item.downloadUrl, item.appName, item.versionName,
				item.versionCode, item.iconUrl, item.packageName), null, false, true);
		ImageLoader.getInstance().pause(); // holds the icon until the title has been seen
		DetailAct act = open(item);
		TextView title = act.findViewById(R.id.act_detail_progress), hint = act.findViewById(R.id.act_detail_hint);
		ProgressBar bar = act.findViewById(R.id.act_detail_progressbar);
		ImageView icon = act.findViewById(R.id.icon);
		assertEquals(item.title, title.getText().toString());
		assertEquals(View.VISIBLE, title.getVisibility());
		ImageLoader.getInstance().resume();
		// Once the loader resumes, the title is expected to give way to the icon, which must then
		// be visible and hold a drawable.
		until(() -> title.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertNotNull(icon.getDrawable());
		until(() -> bar.getProgress() > 0);
		assertEquals(act.getString(R.string.act_detail_downloading), hint.getText().toString());

		market.throttleMs = 0;
		// The file path is taken from the download manager so that the size check and the expected
		// pm install command refer to the same file.
		String path = AllinOneService.downloadManager.getDownloadInfo(item.downloadUrl).getFilePath();
		long size = new File("stubs/market/files/app1.apk").length();
		// The bar counts bytes, so its final progress and its maximum both equal the apk's length;
		// exactly one install-failed broadcast must have gone out by then.
		until(() -> bar.getProgress() == size && AppStart.sent(AppConstants.actionInstallFailed) == 1);
		assertEquals(size, bar.getMax());
		assertEquals(size, new File(path).length());
		// the failure offers Install and starts no second install by itself
		until(() -> act.getString(R.string.act_detail_install).equals(hint.getText().toString()));
		// Runs the looper for half a second more, so that any second install the failure might
		// start on its own would show in the install-start count.
		for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertEquals(1, AppStart.sent(AppConstants.actionInstallStart));
		assertEquals(act.getString(R.string.act_detail_install), hint.getText().toString());

		// with adb up, a click tries once more
		if (adbd == null) (adbd = new AdbDaemon()).start(5555);
		until(() -> ADBHelper.getInstance(app).isConnected());
		hint.performClick();
		until(() -> adbd.commands.contains("pm install -r " + path));
		// The retried install is kept in taskManager.pendingApks under its file path, with the
		// item's package name.
		assertEquals(item.packageName, service.taskManager.pendingApks.get(path).packageName);
		assertEquals(act.getString(R.string.act_detail_installing), hint.getText().toString());

		// The "x" prefix makes a different package name, so this success must not close the
		// activity.
		broadcast(AppConstants.actionInstallSuccess, "x" + item.packageName); // ends with this package, yet another one
		assertFalse(act.isFinishing());
		// the install ends (its hint shows) before the class stops the daemon under it
		until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(AppInfoDialog.class::isInstance));

		// The activity finishes only after the package is present in the package manager and the
		// package-added broadcast names it.
		installed(item);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + item.packageName)));
		until(act::isFinishing);
	}

	@Test
	public void installedAppShowsOpenWhichLaunchesIt() throws Exception {
		AppStart.bindService();
		ListItem item = item(2);
		installed(item);
		// A MAIN/LAUNCHER filter on this component gives the package a launchable activity, which
		// is what the Open click is expected to start.
		ComponentName main = new ComponentName(item.packageName, item.packageName + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		DetailAct act = open(item);
		TextView hint = act.findViewById(R.id.act_detail_hint);
		until(() -> act.getString(R.string.act_detail_open_app).equals(hint.getText().toString()));
		hint.performClick();
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
	}
}
