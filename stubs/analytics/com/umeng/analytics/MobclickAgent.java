// Stand-in for the analytics SDK's page tracker (the SDK is not served): it counts the screens
// that are in front and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
	public static int resumed;

	public static void onResume(Context context) {
		resumed++;
	}

	public static void onPause(Context context) {
		resumed--;
	}
}
