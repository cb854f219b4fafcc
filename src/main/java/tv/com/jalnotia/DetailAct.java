/*
 * Activity for one market app's download and install state. onCreate reads the ListItem extra and
 * fills a shared DetailViewState with the app's download info and its views. It hands that state
 * to a handler, an install-result receiver and an icon-load listener. Download callbacks update
 * the progress bar and, for this app's download only, re-check the install state. The receiver
 * registered in onCreate is unregistered in onDestroy.
 */
package tv.com.jalnotia;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import tv.com.jalnotia.logic.InstallResultReceiver;
import unnamed.AppConstants;
import unnamed.DetailHandler;
import unnamed.DetailViewState;
import unnamed.DownloadInfoEx;
import unnamed.DownloadStatus;
import unnamed.ImageLoadListener;
import unnamed.ListItem;
import unnamed.ScreenScaler;

/**
 * 应用详情：下载进度、安装、打开
 */
public class DetailAct extends BaseAct {
	private final DetailViewState detail = new DetailViewState();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_detail);

		// The intent must carry a ListItem under "app_info_key"; a missing extras bundle or item
		// ends in a NullPointerException in the next lines.
		ListItem item = (ListItem) getIntent().getExtras().get("app_info_key");
		detail.activity = this;
		detail.item = item;
		detail.appInfo = new DownloadInfoEx(item.downloadUrl, item.appName, item.versionName, item.versionCode, item.iconUrl, item.packageName);
		detail.rootView = findViewById(R.id.act_detail_bg);
		detail.actionText = (TextView) findViewById(R.id.act_detail_hint);
		detail.titleView = (TextView) findViewById(R.id.act_detail_progress);
		detail.progressBar = (ProgressBar) findViewById(R.id.act_detail_progressbar);
		detail.iconView = (ImageView) findViewById(R.id.icon);
		ScreenScaler.scaleView(detail.rootView);
		// The handler and the receiver below share the same DetailViewState, so what one changes
		// the other sees.
		detail.handler = new DetailHandler(detail, Looper.getMainLooper());

		// 安装结果广播
		detail.receiver = new InstallResultReceiver(detail);
		detail.filter = new IntentFilter();
		detail.filter.addAction(AppConstants.actionInstallStart);
		detail.filter.addAction(AppConstants.actionInstallNormalStart);
		detail.filter.addAction(AppConstants.actionInstallFailed);
		detail.filter.addAction(AppConstants.actionInstallSuccess);
		detail.filter.addAction(AppConstants.actionUpdateApkSuccess);
		registerReceiver(detail.receiver, detail.filter);

		// 图标加载完成前显示标题
		detail.titleView.setText(item.title);
		ImageLoader.getInstance().displayImage(item.iconUrl, detail.iconView, new ImageLoadListener(detail));

		// The first check passes false; onStateChanged passes true once this app's download
		// reports completion.
		detail.checkInstallState(false);
	}

	@Override
	public void onProgress(long current, long total) {
		// Max is reset on every callback, so the bar follows the total reported with each update.
		// For example, 3 MB of 12 MB fills a quarter.
		detail.progressBar.setMax((int) total);
		detail.progressBar.setProgress((int) current);
	}

	@Override
	public void onStateChanged(String url, int state) {
		// 下载完成时强制安装
		if (detail.appInfo.getFileKey().equals(url)) {
			// Events for any other download URL are ignored; the flag is true only when the status
			// maps to code 1.
			detail.checkInstallState(DownloadStatus.fromCode(state) == 1);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(detail.receiver);
		super.onDestroy();
	}
}
