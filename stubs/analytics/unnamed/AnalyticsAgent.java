// Stand-in for the analytics SDK's entry point (the SDK is not served): it keeps the app key and
// the configuration and sends nothing.
package unnamed;

import android.content.Context;

public final class AnalyticsAgent {
	public static String appKey;
	public static AnalyticsConfig config;

	public static void init(Context context, String appKey, AnalyticsConfig config) {
		AnalyticsAgent.appKey = appKey;
		AnalyticsAgent.config = config;
	}
}
