// Stand-in for the analytics SDK's configuration (the SDK is not served): it keeps what the app
// sets and sends nothing.
package unnamed;

import android.content.Context;

public final class AnalyticsConfig {
	public final Context context;
	public String channel;
	public boolean applied;

	public AnalyticsConfig(Context context) {
		this.context = context;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void apply() {
		applied = true;
	}
}
