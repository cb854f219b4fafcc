/*
 * Exercises install and uninstall through IAllinoneService. The tests observe the package manager,
 * dialogs, broadcasts, started activities and the commands that reach an AdbDaemon on port 5555.
 * bind rebinds the service and resets PackageInstaller.failCount before each test. The daemon in
 * adbd is static and carries over between tests, so each test that depends on adb first calls adb
 * to bring it up or down and waits until ADBHelper agrees. waitFor runs the main looper and polls
 * until a check yields a value that is neither null nor false. This lets the tests wait for
 * effects produced on other threads.
 */
package tv.com.jalnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.Supplier;

import stubs.AdbDaemon;
import unnamed.ADBHelper;
import unnamed.AppConstants;
import unnamed.AppInfoDialog;
import unnamed.ApkInfo;
import unnamed.BadgeStyle;
import unnamed.DownloadInfoEx;
import unnamed.MessageDialog;
import unnamed.PackageInstaller;

/** Install and uninstall through the bound service (remoteInstallApk / remoteUninstallApk), package monitor, adb. */
@RunWith(RobolectricTestRunner.class)
public class InstallServiceTest {
	/**
	 * Every apk made by apk() and every copy installed by installApp uses this package name, so
	 * installed and incoming packages always match.
	 */
	static final String PKG = "com.example.market.app1";
	/**
	 * The tests add or remove the installer's ResolveInfo for this intent to make the system
	 * installer appear present or absent.
	 */
	static final Intent VIEW_APK = new Intent(Intent.ACTION_VIEW)
			.setDataAndType(Uri.parse("file://"), "application/vnd.android.package-archive");
	static AdbDaemon adbd;
	Application app;
	AllinOneService service;
	IAllinoneService api;
	ShadowPackageManager pm;

	@Before
	public void bind() {
		app = RuntimeEnvironment.getApplication();
		service = AppStart.bindService();
		api = AppGlobal.instance.service;
		pm = shadowOf(app.getPackageManager());
		// failCount is static and the adb-failure test raises it, so it is reset to keep that
		// failure from steering later tests away from adb.
		PackageInstaller.failCount = 0;
	}

	@AfterClass
	public static void stopAdbd() {
		if (adbd != null) adbd.stop();
	}

	@Test
	public void finishedDownloadInstallsThroughAdbAndShowsInstalledHint() throws Exception {
		adb(true);
		AppStart.market();
		String url = "http://apps.downloads.example/app1.apk";
		api.TVDwnFile(new DownloadInfoEx(url, "App 1", "1.0", 1, null, PKG), PKG, true, false);
		// Polls until the download reports status 1 before asking the install manager for the apk
		// it produced.
		waitFor(() -> AllinOneService.downloadManager.getDownloadInfo(url).getStatus() == 1);
		ApkInfo apk = AppGlobal.instance.installManager.getApkInfo(url, "App 1");
		apk.packageName = PKG;
		api.remoteInstallApk(apk);
		waitFor(() -> adbd.commands.contains("pm install -r " + apk.filePath));
		// waitFor ends only when the latest dialog is an AppInfoDialog, and returns that dialog.
		Dialog hint = waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppInfoDialog ? ShadowDialog.getLatestDialog() : null);
		assertTrue(hint.isShowing());
		// The hint must have closed itself within five seconds of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertFalse(hint.isShowing());
	}

	@Test
	public void withoutAdbTheSystemInstallerOpensElseTheInstallFailsAndAnInstalledCopyAsksToBeReplaced() throws Exception {
		adb(false);
		pm.addResolveInfoForIntent(VIEW_APK, installerActivity());
		ApkInfo apk = apk("a.apk");
		api.remoteInstallApk(apk);
		Intent view = waitFor(() -> shadowOf(app).getNextStartedActivity());
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("file://" + apk.filePath, view.getDataString());
		// The normal-start broadcast carries an ApkInfo equal to the one passed in. With the
		// installer present, no failure broadcast goes out.
		assertEquals(apk, waitFor(() -> broadcast(AppConstants.actionInstallNormalStart)).getParcelableExtra(AppConstants.installFileInfoKey));
		assertNull(broadcast(AppConstants.actionInstallFailed));

		// With the installer's ResolveInfo removed and PKG already installed, the next install
		// must fail, start no activity and show a MessageDialog.
		pm.removeResolveInfosForIntent(VIEW_APK, "com.android.packageinstaller");
		installApp(0);
		api.remoteInstallApk(apk("b.apk"));
		waitFor(() -> broadcast(AppConstants.actionInstallFailed));
		assertNull(shadowOf(app).getNextStartedActivity());
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
	}

	@Test
	public void adbFailureIsCountedAndLaterInstallsGoToTheSystemInstaller() throws Exception {
		adb(true);
		pm.addResolveInfoForIntent(VIEW_APK, installerActivity());
		ApkInfo missing = apk("c.apk");
		// The ".gone" suffix points at a file that does not exist, so the adb install fails and
		// the system installer gets the intent instead.
		missing.filePath += ".gone";
		api.remoteInstallApk(missing);
		assertEquals("file://" + missing.filePath, waitFor(() -> shadowOf(app).getNextStartedActivity()).getDataString());
		assertTrue(PackageInstaller.failCount > 0);
		// The daemon's command count is taken here; it must be the same after d.apk, which shows
		// that the second install never used adb.
		int sent = adbd.commands.size();
		ApkInfo apk = apk("d.apk");
		api.remoteInstallApk(apk);
		assertEquals("file://" + apk.filePath, waitFor(() -> shadowOf(app).getNextStartedActivity()).getDataString());
		assertEquals(sent, adbd.commands.size());
		// both installs are told as started before the next test begins
		waitFor(() -> AppStart.sent(AppConstants.actionInstallNormalStart) == 2);
	}

	@Test
	public void signatureConflictUninstallsThroughAdbAndReinstallsOnRemoval() throws Exception {
		adb(true);
		installApp(0);
		// The archive's signature differs from the installed copy's, which produces the signature
		// conflict.
		ApkInfo apk = signed(apk("e.apk"));
		api.remoteInstallApk(apk);
		Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog ? ShadowDialog.getLatestDialog() : null);
		assertNotNull(broadcast(AppConstants.actionInstallFailed));
		// The dialog's run button leads to a "pm uninstall" through adb. The BadgeStyle that
		// follows shows the installed label "App One" set by installApp.
		dialog.findViewById(R.id.error_sign_dialog_run_btn).performClick();
		BadgeStyle badge = waitFor(() -> ShadowDialog.getLatestDialog() instanceof BadgeStyle ? (BadgeStyle) ShadowDialog.getLatestDialog() : null);
		assertEquals("pm uninstall " + PKG, adbd.commands.get(adbd.commands.size() - 1));
		assertEquals("App One", badge.hintText.toString());
		// DPAD_CENTER closes the badge; the apk stays queued in pendingApks under its package
		// name.
		badge.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertFalse(badge.isShowing());
		assertTrue(service.taskManager.pendingApks.containsKey(PKG));

		// The package is removed from the package manager and then announced as removed, which
		// must reinstall the queued apk through adb.
		pm.removePackage(PKG);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG)));
		waitFor(() -> adbd.commands.contains("pm install -r " + apk.filePath));
	}

	@Test
	public void signatureConflictWithSystemAppOnlyReportsTheFailure() throws Exception {
		// The installed copy carries FLAG_SYSTEM, so the conflict only yields a failure broadcast
		// and no dialog.
		installApp(ApplicationInfo.FLAG_SYSTEM);
		api.remoteInstallApk(signed(apk("f.apk")));
		waitFor(() -> broadcast(AppConstants.actionInstallFailed));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void retriedInstallOfInstalledAppUninstallsItAndQueuesTheApk() throws Exception {
		adb(false);
		ApkInfo notInstalled = apk("g.apk");
		// With retried set to 1 and nothing installed, the install fails at once, and no activity
		// starts even after a second of looper time.
		notInstalled.retried = 1;
		api.remoteInstallApk(notInstalled);
		assertNotNull(broadcast(AppConstants.actionInstallFailed));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(app).getNextStartedActivity());

		// This time the package is installed first, so the retried install must ask for it to be
		// deleted instead.
		installApp(0);
		ApkInfo apk = apk("h.apk");
		apk.retried = 1;
		api.remoteInstallApk(apk);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent delete = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:" + PKG, delete.getDataString());
		// The apk is queued under its package name with retried reset to 0.
		assertEquals(0, service.taskManager.pendingApks.get(PKG).retried);
	}

	@Test
	public void packageAddedOfTrackedUpdateBroadcastsLaunchesAndDeletesTheApk() throws Exception {
		ApkInfo tracked = apk("i.apk");
		// The tracked download is keyed by its URL and marked for deletion after install. The
		// package-added broadcast must find it through the package name.
		tracked.deleteAfterInstall = 1;
		service.taskManager.downloadInfos.put("http://apps.downloads.example/app1.apk", tracked);
		installApp(0);
		ComponentName main = new ComponentName(PKG, PKG + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, launcher);

		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
		shadowOf(Looper.getMainLooper()).idle();
		// as another app receives it: parcelled
		Parcel parcel = Parcel.obtain();
		broadcast(AppConstants.actionInstallSuccess).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent received = Intent.CREATOR.createFromParcel(parcel);
		received.setExtrasClassLoader(ApkInfo.class.getClassLoader());
		ApkInfo info = received.getParcelableExtra(AppConstants.installFileInfoKey);
		assertEquals(PKG, info.packageName);
		assertEquals(tracked.filePath, info.filePath);
		assertEquals(1, info.deleteAfterInstall);
		assertEquals(PKG, broadcast(AppConstants.actionUpdateApkSuccess).getStringExtra(AppConstants.packageNameKey));
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
		// After install the tracked file is gone, a toast reports the cleanup, and the download
		// map is empty.
		assertFalse(new File(tracked.filePath).exists());
		assertTrue(ShadowToast.getTextOfLatestToast().contains(app.getString(R.string.service_apk_clear_toast)));
		assertTrue(service.taskManager.downloadInfos.isEmpty());
	}

	@Test
	public void watchdogConnectsToAdbdStartedAfterTheServiceAndNoticesItStop() throws Exception {
		// Down, up, down: the watchdog must connect to a daemon that starts after the service and
		// notice when it stops.
		adb(false);
		adb(true);
		adb(false);
	}

	/** Starts or stops the adb stand-in, then waits until the service's watchdog has seen it. */
	static void adb(boolean up) throws Exception {
		// A daemon is started only when none runs. It is stored in adbd only after start returns,
		// so a failed start leaves adbd null.
		if (up && adbd == null) {
			AdbDaemon daemon = new AdbDaemon();
			daemon.start(5555);
			adbd = daemon;
		} else if (!up && adbd != null) {
			adbd.stop();
			adbd = null;
		}
		ADBHelper helper = ADBHelper.getInstance(RuntimeEnvironment.getApplication());
		// Both branches fall through to this wait, so calling adb with the current state still
		// checks that ADBHelper agrees.
		waitFor(() -> helper.isConnected() == up);
	}

	static <T> T waitFor(Supplier<T> check) throws InterruptedException {
		// Polls for at most 10 seconds of wall time, running the main looper every 20 ms.
		// Boolean.FALSE counts as not done, like null. The method returns the first other value.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = check.get();
			if (value != null && !Boolean.FALSE.equals(value)) return value;
		}
		throw new AssertionError("timed out");
	}

	ApkInfo apk(String name) throws Exception {
		File copy = new File(app.getCacheDir(), name);
		// REPLACE_EXISTING lets a name be reused across tests. Each file is a separate copy in the
		// cache directory, so deleting one leaves the others in place.
		Files.copy(new File("stubs/market/files/app1.apk").toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		ApkInfo apk = new ApkInfo();
		apk.packageName = PKG;
		apk.appName = "App 1";
		apk.filePath = copy.getPath();
		return apk;
	}

	/** The apk as the package manager reads it: signed with another key than the installed copy. */
	ApkInfo signed(ApkInfo apk) {
		PackageInfo archive = new PackageInfo();
		archive.packageName = PKG;
		// This signature differs from the one installApp gives the installed copy, which is what
		// makes the conflict.
		archive.signatures = new Signature[] { new Signature("0a0b") };
		pm.setPackageArchiveInfo(apk.filePath, archive);
		return apk;
	}

	/** The package as installed. */
	void installApp(int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = PKG;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PKG;
		info.applicationInfo.flags = flags;
		info.applicationInfo.nonLocalizedLabel = "App One";
		// FLAG_SYSTEM passed in flags marks the copy as a system app; the label "App One" is what
		// BadgeStyle is expected to show.
		info.signatures = new Signature[] { new Signature("0102") };
		pm.installPackage(info);
	}

	static ResolveInfo installerActivity() {
		ResolveInfo installer = new ResolveInfo();
		installer.activityInfo = new ActivityInfo();
		// This package name is the one removeResolveInfosForIntent names to take the installer
		// away again.
		installer.activityInfo.packageName = "com.android.packageinstaller";
		installer.activityInfo.name = "InstallAct";
		return installer;
	}

	Intent broadcast(String action) {
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			// Returns the first broadcast sent with this action, or null, which waitFor treats as
			// not yet.
			if (action.equals(intent.getAction())) return intent;
		}
		return null;
	}
}
