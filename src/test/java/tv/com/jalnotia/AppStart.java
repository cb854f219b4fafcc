package tv.com.jalnotia;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;

import stubs.MarketServer;

/** Does for tests what Android does at the app's start: the service that AppGlobal binds is created and connected. */
public final class AppStart {
	private static MarketServer market;

	public static AllinOneService bindService() {
		AppGlobal app = (AppGlobal) RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, AllinOneService.class);
		AllinOneService service = Robolectric.buildService(AllinOneService.class, intent).create().get();
		IBinder binder = service.onBind(intent);
		ComponentName name = new ComponentName(app, AllinOneService.class);
		ShadowApplication shadow = shadowOf(app);
		shadow.setComponentNameAndServiceForBindService(name, binder);
		shadowOf(Looper.getMainLooper()).idle();
		if (app.service == null) {
			// AppGlobal bound before the test could register the binder: connect it as Android would
			for (ServiceConnection connection : shadow.getBoundServiceConnections()) {
				connection.onServiceConnected(name, binder);
			}
		}
		return service;
	}

	/** How many broadcasts with this action the app has sent. */
	static long sent(String action) {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> action.equals(i.getAction())).count();
	}

	/** The market stand-in, reached through the JVM's proxy settings as the README's start does. */
	public static MarketServer market() throws IOException {
		if (market == null) {
			market = MarketServer.start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(market.port()));
		return market;
	}
}
