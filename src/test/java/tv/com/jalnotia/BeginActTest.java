/*
 * Runs BeginAct under Robolectric in two cases. A normal start, after AppStart has bound
 * AllinOneService, must open MainAct, finish BeginAct and leave AppGlobal with a connected service
 * whose download list is empty. Both storage directories must be readable but not writable by
 * other users. An intent that carries the quit extra must finish BeginAct without starting any
 * activity.
 */
package tv.com.jalnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class BeginActTest {
	@Test
	public void startOpensMainActWithTheServiceBound() throws Exception {
		// Binding first means AppGlobal.instance.service is already connected when BeginAct runs
		// its setup, so the assertions on it below can hold.
		AppStart.bindService();
		BeginAct begin = Robolectric.buildActivity(BeginAct.class).setup().get();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
		assertTrue(begin.isFinishing());
		assertNotNull(AppGlobal.instance.service);
		assertEquals(0, AppGlobal.instance.service.TVGetDwnList().size());
		// with no SD card the apks wait in private storage: the installer may read them, no other app may write
		for (String dir : new String[] { AppConstants.rootPath, AppConstants.downloadDir }) {
			// getPosixFilePermissions throws UnsupportedOperationException on a file system
			// without POSIX attributes, so this check needs such a host.
			Set<PosixFilePermission> others = Files.getPosixFilePermissions(Paths.get(dir));
			assertTrue(others.contains(PosixFilePermission.OTHERS_READ));
			assertFalse(others.contains(PosixFilePermission.OTHERS_WRITE));
		}
	}

	@Test
	public void quitExtraFinishesWithoutMainAct() {
		Intent quit = new Intent(RuntimeEnvironment.getApplication(), BeginAct.class)
				.putExtra("quit_client_key", "quit_client_value");
		BeginAct begin = Robolectric.buildActivity(BeginAct.class, quit).setup().get();
		assertTrue(begin.isFinishing());
		// getNextStartedActivity returns null when nothing was started, which is what the quit
		// case requires.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
