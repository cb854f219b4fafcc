/*
 * A base activity that sets up analytics, creates a DownloadManager notifier, and registers a
 * receiver for the download-info change broadcast. downloadTask asks the bound service to start a
 * download and, on success, registers the URL with the notifier on the UI thread so listener
 * callbacks arrive there. onResume and onPause turn the notifier's polling on and off. Subclasses
 * override the empty callbacks.
 */
package tv.com.jalnotia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import unnamed.AnalyticsAgent;
import unnamed.AnalyticsConfig;
import unnamed.ChannelInfo;
import unnamed.DeferredCall;
import unnamed.DownloadCallback;
import unnamed.DownloadCallback2;
import unnamed.DownloadInfoEx;
import unnamed.DownloadInfoReceiver;
import unnamed.DownloadManager;

public class BaseAct extends Activity {
	public DownloadManager notifier;
	private DownloadCallback listener = new DownloadCallback2(this);
	private BroadcastReceiver infoReceiver = new DownloadInfoReceiver(this);
	private IntentFilter filter;

	public static DownloadCallback getListener(BaseAct act) {
		return act.listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		AnalyticsConfig config = new AnalyticsConfig(getApplicationContext());
		config.setChannel(ChannelInfo.channel);
		config.apply();
		// Analytics is configured with the channel before super.onCreate runs.
		AnalyticsAgent.init(getApplicationContext(), "YOUR_APP_ID", config);

		super.onCreate(savedInstanceState);
		notifier = new DownloadManager(getApplicationContext());
		
		// 注册广播
		filter = new IntentFilter();
		filter.addAction("com.tv.dwn.info.change.sf.action");
		registerReceiver(infoReceiver, filter);
	}
	
	// 下载
	public final boolean downloadTask(DownloadInfoEx downInfo) {
		boolean added;
		try {
			// Any failure, including a service that is not yet bound, is caught and reported as
			// false. Passing true for the update type makes the service also track the task in its
			// install manager.
			added = AppGlobal.instance.service.TVDwnFile(downInfo, null, true, true);
		} catch (Exception e) {
			e.printStackTrace();
			added = false;
		}
		if (added) {
			// 非主线程时切换到UI线程添加任务
			if (Looper.getMainLooper() == Looper.myLooper())
				notifier.addTask(downInfo.getUrl(), listener);
			else {
				runOnUiThread(new DeferredCall(this,downInfo.getUrl()));
			}
		}
		return added;
	}
	

	   //回调，可以被子类重写
    public void onTaskUpdated(DownloadInfoEx info) {
    }
    
    //回调，在子类中重写
    public void onStateChanged(String url, int state) {

	}
    public void onProgress(long current, long total) {

       }
	
    //监看下载的任务
	public final void monitorTask(String downloadUrl) {
		notifier.addTask(downloadUrl, listener);
	}
	
	public final void removeTask(String downloadUrl) {
		// Must be called on the main thread, where the task map is used.
		DownloadManager.checkMainThread();
		if (!TextUtils.isEmpty(downloadUrl)) {
			notifier.tasks.remove(downloadUrl);
		}
		// While tasks remain, the next poll is rescheduled; otherwise the pending message with
		// what = 1 is dropped.
		if (notifier.tasks.size() > 0) {
			notifier.handler.scheduleUpdate();
		} else {
			notifier.handler.removeMessages(1);
		}
	}
	
	@Override
	 protected void onResume() {
		super.onResume();
		notifier.polling = true;
		notifier.handler.scheduleUpdate();
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}; 
	

	@Override
	 protected void onPause() {
		// Polling stops before the activity pauses, so no updates are posted while it is hidden.
		notifier.polling = false;
		notifier.handler.removeMessages(1);
		super.onPause();
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}; 
	
	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the registration in onCreate.
		super.onDestroy();
		// 注销广播接收器
		unregisterReceiver(infoReceiver);
	}
}
