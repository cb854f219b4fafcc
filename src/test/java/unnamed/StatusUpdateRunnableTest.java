/*
 * Checks PackageStatus.getInstallStatusWithDownload against a table that combines the installed
 * version, the listed version and a download status. It then checks what StatusUpdateRunnable does
 * to the detail screen's button in each InstallStatus. setUp binds the real service and then
 * replaces it with a dynamic proxy. The proxy records remoteInstallApk calls in installs instead
 * of forwarding them, answers TVGetDwnInfo from downloadCode, and passes every other call to the
 * real service. Each case sets downloadCode before it calls the code under test.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.InstallStatus.*;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.com.jalnotia.AppGlobal;
import tv.com.jalnotia.AppStart;
import tv.com.jalnotia.DetailAct;
import tv.com.jalnotia.IAllinoneService;
import tv.com.jalnotia.R;

/** The detail screen's state rules (PackageStatus) and what each state does to its button (StatusUpdateRunnable). */
@RunWith(RobolectricTestRunner.class)
public class StatusUpdateRunnableTest {
	static final String PKG = "com.example.market.app2", URL = "http://apps.downloads.example/app2.apk";
	final Application app = RuntimeEnvironment.getApplication();
	final List<ApkInfo> installs = new ArrayList<>();
	int downloadCode; // what the service reports for URL; 0: no download

	@Before
	public void setUp() {
		AppStart.bindService();
		IAllinoneService real = AppGlobal.instance.service;
		AppGlobal.instance.service = (IAllinoneService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IAllinoneService.class }, (proxy, method, args) -> {
					if (method.getName().equals("remoteInstallApk")) {
						installs.add((ApkInfo) args[0]);
						return null;
					}
					// Every other method is forwarded to the bound service unchanged.
					if (!method.getName().equals("TVGetDwnInfo")) return method.invoke(real, args);
					// A non-zero code gives a fresh record for URL and PKG with versionCode 2 and
					// that status.
					DownloadInfoEx info = downloadCode == 0 ? null : new DownloadInfoEx(URL, "Chess", "2.0", 2, null, PKG);
					if (info != null) info.setStatus(downloadCode);
					return info;
				});
	}

	@Test
	public void installStatusWithDownloadJoinsPackageAndDownload() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = PKG;
		installed.versionCode = 2;
		installed.versionName = "2.0";
		Shadows.shadowOf(app.getPackageManager()).installPackage(installed);
		// Examples: PKG installed at 2, listed at 3, download done (1) gives UPDATE_DOWNLOADED.
		// Listed at 1, older than installed, gives INSTALLED. Listed code 2 with name "2.1"
		// differs only by name and still gives UPDATE_AVAILABLE.
		Object[][] rows = { // package, listed versionCode and versionName, download code, state
				{ "com.example.gone", 1, "1.0", 0, NOT_INSTALLED }, { "com.example.gone", 1, "1.0", 5, NOT_INSTALLED },
				{ "com.example.gone", 1, "1.0", 2, DOWNLOADING }, { "com.example.gone", 1, "1.0", 12, DOWNLOAD_STOPPED },
				{ "com.example.gone", 1, "1.0", 1, DOWNLOADED },
				{ PKG, 2, "2.0", 0, INSTALLED }, { PKG, 2, "2.0", 1, INSTALLED }, { PKG, 1, "1.0", 0, INSTALLED },
				{ PKG, 2, "2.0", 2, DOWNLOADING }, { PKG, 2, "2.0", 3, DOWNLOAD_STOPPED },
				{ PKG, 2, "2.1", 0, UPDATE_AVAILABLE }, { PKG, 2, "", 0, UPDATE_AVAILABLE },
				{ PKG, 3, "3.0", 0, UPDATE_AVAILABLE }, { PKG, 3, "3.0", 1, UPDATE_DOWNLOADED },
				{ PKG, 3, "3.0", 3, DOWNLOAD_STOPPED } };
		for (Object[] row : rows) {
			// Set before each call, because the proxy reads it when getInstallStatusWithDownload
			// asks for the download info.
			downloadCode = (Integer) row[3];
			assertEquals(Arrays.toString(row), row[4],
					PackageStatus.getInstallStatusWithDownload(app, (String) row[0], (Integer) row[1], (String) row[2], URL));
		}
	}

	@Test
	public void eachStateSetsTheButton() {
		ListItem item = new ListItem();
		item.packageName = "com.example.market.app3";
		// The activity is only created, so it has views and strings, but it is not started or
		// resumed.
		DetailAct act = Robolectric.buildActivity(DetailAct.class, new Intent(app, DetailAct.class).putExtra("app_info_key", item)).create().get();
		String install = act.getString(R.string.act_detail_install), installing = act.getString(R.string.act_detail_installing);
		for (InstallStatus state : new InstallStatus[] { NOT_INSTALLED, UPDATE_AVAILABLE, DOWNLOADED, UPDATE_DOWNLOADED }) {
			TextView button = show(act, state, false);
			assertEquals(state.name(), install, button.getText().toString());
			// Two clicks but one recorded install: after the first click the button shows the
			// installing text, and the second click adds nothing.
			button.performClick();
			button.performClick();
			assertEquals(installing, button.getText().toString());
			assertEquals(1, installs.size());
			// forced: installs at once
			assertEquals(installing, show(act, state, true).getText().toString());
			assertEquals(2, installs.size());
			assertEquals(PKG, installs.get(1).packageName);
			assertEquals(URL, installs.get(1).downloadKey);
			// Cleared for each state, so that the counts of 1 and 2 hold on every pass.
			installs.clear();
		}
		TextView open = show(act, INSTALLED, true);
		assertEquals(act.getString(R.string.act_detail_open_app), open.getText().toString());
		assertTrue(open.hasOnClickListeners());
		for (InstallStatus state : new InstallStatus[] { DOWNLOADING, DOWNLOAD_STOPPED }) {
			// The registry is cleared, so the check below sees only the task this state registers
			// under URL.
			act.notifier.tasks.clear();
			TextView button = show(act, state, true);
			assertEquals(act.getString(R.string.act_detail_downloading), button.getText().toString());
			// While downloading, the button shows the downloading text and has no click listener.
			assertFalse(button.hasOnClickListeners());
			assertTrue(state.name(), act.notifier.tasks.containsKey(URL));
		}
		assertTrue(installs.isEmpty());
	}

	/**
	 * Builds a fresh DetailViewState with its own TextView and an appInfo for URL and PKG. It runs
	 * the runnable directly on the test thread and returns the button so the caller can check it.
	 */
	TextView show(DetailAct act, InstallStatus state, boolean force) {
		DetailViewState detail = new DetailViewState();
		detail.activity = act;
		detail.actionText = new TextView(act);
		detail.appInfo = new DownloadInfoEx(URL, "Chess", "2.0", 2, null, PKG);
		detail.state = state;
		new StatusUpdateRunnable(new StatusUpdateTask(detail, force)).run();
		return detail.actionText;
	}
}
