/*
 * A launch activity: started with the quit extra, it finishes and kills the whole process;
 * otherwise it initializes, opens MainAct and finishes itself.
 */
package tv.com.jalnotia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import unnamed.AppInitializer;

public class BeginAct extends BaseAct {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		/** 退出Client整个进程 */
		Intent startIntent = getIntent();
		// The extra's value must exactly equal the quit value; any other value takes the normal
		// start path.
		if (startIntent != null && startIntent.getStringExtra("quit_client_key") != null
				&& "quit_client_value".equals(startIntent.getStringExtra("quit_client_key"))) {
			// 关闭打开的Activity
			finish();
			Process.killProcess(Process.myPid());
		} else {
			AppInitializer.init(this);

			startActivity(new Intent(this, MainAct.class));

			// 关闭这个Activity
			finish();
		}
	}
}
