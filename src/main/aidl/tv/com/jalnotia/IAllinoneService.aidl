package tv.com.jalnotia;

import unnamed.ApkInfo;
import unnamed.DownloadInfoEx;

interface IAllinoneService {
	boolean TVDwnFile(in DownloadInfoEx downInfo, String packageName, boolean resume, boolean isUpdateType);
	boolean TVPauseFile(String downloadUrl);
	boolean TVContinueDwnFile(in DownloadInfoEx downInfo, boolean isUpdateType);
	boolean TVDeleteTask(String downloadUrl);
	DownloadInfoEx TVGetDwnInfo(String url);
	List<DownloadInfoEx> TVGetDwnList();
	void remoteInstallApk(in ApkInfo apkInfo);
	void remoteUninstallApk(String packageName);
}
