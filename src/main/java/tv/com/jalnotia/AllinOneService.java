/*
 * A bound service that owns the app's download manager and install task manager and exposes them
 * through the IAllinoneService binder. onCreate builds a static DownloadManager2 and a single
 * download config that every start or resume call reuses and rewrites. It also wires an
 * InstallManager to the shared InstallMode, registers two broadcast monitors that notify that
 * manager, and starts an ADB watchdog once. Binder calls delegate to the download manager, and
 * successful update-type downloads are also handed to the task manager. onDestroy clears and
 * unregisters both monitors.
 */
package tv.com.jalnotia;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ADBHelper;
import unnamed.AdbWatchdogThread;
import unnamed.ApkInfo;
import unnamed.AppInstaller;
import unnamed.AppUtils;
import unnamed.DeviceInfo;
import unnamed.DownloadInfo;
import unnamed.DownloadInfoEx;
import unnamed.DownloadManager2;
import unnamed.InstallManager;
import unnamed.InstallMode;
import unnamed.InstallReceiverRegistry;
import unnamed.UninstallTask;
import unnamed.PackageChangeMonitor;
import unnamed.PackageInstaller;
import unnamed.PackageStatus;
import unnamed.ResponseInfo;
import unnamed.RootAccess;

public class AllinOneService extends Service {
	public static DownloadManager2 downloadManager;
	/**
	 * Shared by start and resume; its headers field is replaced on each of those calls, and both
	 * calls are synchronized on the binder so one cannot swap headers while the other is using
	 * them.
	 */
	ResponseInfo downloadConfig;

	private InstallReceiverRegistry connectivityMonitor;
	private PackageChangeMonitor packageMonitor;
	InstallManager taskManager;
	InstallMode installMode;


	@Override
	public void onCreate() {
		super.onCreate();

		// Any exception here is swallowed, so a failure part way leaves the later fields null;
		// onDestroy checks them for null for that reason.
		try {
			downloadManager = new DownloadManager2(getApplicationContext());

			downloadConfig = new ResponseInfo();
			downloadConfig.timeout = 5000;
			downloadConfig.length = 0;
	        downloadConfig.suffix = ".apk"; 
			downloadConfig.headers = new HashMap<String, String>();

			installMode = new InstallMode(getApplicationContext());
			try {
				// Hands the same InstallMode object to the application-level installer; the inner
				// catch keeps a missing application instance from aborting the rest of setup.
				AppGlobal.instance.installManager.installConfig = installMode;
			} catch (Exception e) {

			}
			taskManager = new InstallManager(this);
			taskManager.installMode = installMode;
			if (taskManager.resultHandler != null) {
				taskManager.resultHandler.installMode = taskManager.installMode;
			}
			
			connectivityMonitor = new InstallReceiverRegistry(this);
			try {
				connectivityMonitor.context.registerReceiver(connectivityMonitor.receiver, connectivityMonitor.filter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The task manager is added after registration, so it hears every later connectivity
			// and package event.
			connectivityMonitor.listeners.add(taskManager);
			
			packageMonitor = new PackageChangeMonitor(this);
			try {
				packageMonitor.context.registerReceiver(packageMonitor.receiver, packageMonitor.filter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			packageMonitor.listeners.add(taskManager);

			/** adb线程监测 */
			ADBHelper adbHelper = ADBHelper.getInstance(getApplicationContext());
			// The ADB helper is a singleton, so a recreated service reuses a running watchdog
			// instead of starting a second thread.
			if (adbHelper.watchdog == null) {
				adbHelper.watchdog = new AdbWatchdogThread(adbHelper);
				adbHelper.watchdog.start();
			}
		} catch (Exception e) {
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder.asBinder();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Listeners are cleared before unregistering, and the context is dropped afterwards.
		if (connectivityMonitor != null) {
			try {
				connectivityMonitor.listeners.clear();
				connectivityMonitor.context.unregisterReceiver(connectivityMonitor.receiver);
				connectivityMonitor.context = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (packageMonitor != null) {
			try {
				packageMonitor.listeners.clear();
				packageMonitor.context.unregisterReceiver(packageMonitor.receiver);
				packageMonitor.context = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// 远程绑定，实现IAllinoneService接口
	public IAllinoneService.Stub binder = new IAllinoneService.Stub() {

		@Override
		public DownloadInfoEx TVGetDwnInfo(String url) {
			DownloadInfo info = downloadManager.getDownloadInfo(url);
			// Returns null both when nothing is known for the URL and when the stored info is a
			// plain DownloadInfo.
			return (info != null && info instanceof DownloadInfoEx) ? (DownloadInfoEx) info : null;
		}

		@Override
		public List<DownloadInfoEx> TVGetDwnList() {
			return downloadManager.database.getAllApkInfos();
		}

		/**
		 * 启动下载，成功返回true，失败返回false
		 */
		@Override
		public synchronized boolean TVDwnFile(DownloadInfoEx downInfo, String packageName,
				boolean resume, boolean isUpdateType) {

            // URLs with this prefix get a fresh map holding the referer, device model, app version
            // name and code, and device id; any other URL is sent with no extra headers.
            String url = downInfo.getUrl();
            if (url.startsWith("http://apps.downloads.example")) {
                downloadConfig.headers = new HashMap<String, String>();
                downloadConfig.headers.put("Referer", "http://app.market.example");
                downloadConfig.headers.put("X-Device",
                        DeviceInfo.deviceModel);
                downloadConfig.headers.put("X-VersionName",
                        DeviceInfo.appVersionName);
                downloadConfig.headers.put("X-VersionCode",
                        DeviceInfo.appVersionCode);
                downloadConfig.headers.put("X-Channel",
                        DeviceInfo.deviceId);
            } else {
                downloadConfig.headers = null;
            }   

			// 启动下载
			boolean downStart = downloadManager.startDownload(downInfo,
					downloadConfig, PackageStatus.getDownloadDirs()) >= 0;
			// Only update-type tasks are tracked by the task manager; TVDeleteTask removes them
			// again.
			if (downStart && isUpdateType) {
				taskManager.addDownloadInfo(downInfo);
			}
			return downStart;
		};

		@Override
		public boolean TVPauseFile(String downloadUrl) {
			// Pausing is done by cancelling the transfer; TVContinueDwnFile resumes it.
			return downloadManager.cancelDownload(downloadUrl);
			
		};

		@Override
		public synchronized boolean TVContinueDwnFile(DownloadInfoEx downInfo,
				boolean isUpdateType) {
			String url = downInfo.getUrl();
			if (url.startsWith("http://apps.downloads.example")) {
				downloadConfig.headers = new HashMap<String, String>();
				downloadConfig.headers.put("Referer", "http://app.market.example");
				downloadConfig.headers.put("X-Device",
						DeviceInfo.deviceModel);
				downloadConfig.headers.put("X-VersionName",
						DeviceInfo.appVersionName);
				downloadConfig.headers.put("X-VersionCode",
						DeviceInfo.appVersionCode);
				downloadConfig.headers.put("X-Channel",
						DeviceInfo.deviceId);
			} else {
				downloadConfig.headers = null;
			}

			// 恢复下载
			boolean downContinue = downloadManager.resumeDownload(downInfo,
					downloadConfig, PackageStatus.getDownloadDirs()) >= 0;
			if (downContinue && isUpdateType) {
				taskManager.addDownloadInfo(downInfo);
			}
			return downContinue;
		};

		@Override
		public boolean TVDeleteTask(String downloadUrl) {
			boolean deleted = downloadManager.deleteDownload(downloadUrl);
			// 删除任务成功则删除升级型任务
			if (deleted) {
				taskManager.removeDownloadInfo(downloadUrl);
			}
			return deleted;
		};

		@Override
		public void remoteInstallApk(ApkInfo apkInfo) {
			//远程安装 apk
			if (apkInfo != null) {
				InstallManager manager = taskManager;
				try {
					// Requests without a file path are ignored.
					if (!TextUtils.isEmpty(apkInfo.filePath)) {
						// 同一包名的旧任务先移除
						String oldKey = null;
						if (manager.pendingApks != null && manager.pendingApks.size() > 0) {
							// Finds an earlier pending install for the same package name; if
							// several match, the last one seen wins. For example, pending
							// {"/a.apk": pkg X} plus a new "/b.apk" for pkg X removes "/a.apk"
							// before "/b.apk" is added.
							for (Map.Entry<String, ApkInfo> entry : manager.pendingApks.entrySet()) {
								ApkInfo value = entry.getValue();
								oldKey = value.packageName != null && apkInfo != null
										&& value.packageName.equals(apkInfo.packageName) ? entry.getKey() : oldKey;
							}
						}
						if (oldKey != null) {
							manager.pendingApks.remove(oldKey);
						}
						manager.pendingApks.put(apkInfo.filePath, apkInfo);
						manager.installApk(apkInfo);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void remoteUninstallApk(String packageName) {
			//远程卸载 apk
			AppInstaller appManager = AppGlobal.instance.installManager;
			InstallMode installMode = AllinOneService.this.installMode;
			Context context = AllinOneService.this.getApplicationContext();
			
			// A silent uninstall runs in the background only while no installer failure has been
			// counted and the mode allows it. Otherwise the system uninstall is tried, and root is
			// used only when that returns false.
			if (PackageInstaller.failCount == 0
					&& installMode.canInstallSilently()) {
				AppUtils.execute(new UninstallTask(appManager, packageName, installMode, context));
			} else {
				if (!AppInstaller.uninstallPackage(context, packageName)) {
					if (RootAccess.getInstance().isRoot()) {
						// 如果有root权限
						RootAccess.getInstance().uninstallPackage(packageName);
					}
				}
			}
		}
	};
}
