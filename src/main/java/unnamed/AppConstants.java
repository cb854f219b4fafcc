/*
 * Holds app-wide string keys, action names and download paths as static fields that other classes
 * read. downloadDir is computed from rootPath when the class loads, so it starts as
 * "/allinone/download/" and gains a prefix only once setRootPath runs. externalDownloadDir is
 * instead fixed once, at class load, from the external storage directory. Most fields are not
 * final and can be reassigned at runtime by any class.
 */
package unnamed;

import android.os.Environment;

public final class AppConstants
{
  /**
   * Public and mutable, so any class can switch it at runtime.
   */
  public static boolean debugEnabled = true;
  public static String rootPath = "";
  /**
   * Resolved once when the class is first loaded; later changes to rootPath do not affect it.
   */
  public static final String externalDownloadDir = Environment.getExternalStorageDirectory() + "/allinone/download/";
  /**
   * Built from the initial empty rootPath, so it reads "/allinone/download/" until setRootPath is
   * called.
   */
  public static String downloadDir = rootPath + "/allinone/download/";
  public static String installFileInfoKey = "service_install_apk_file_info";
  public static String packageNameKey = "service_apk_package_name";
  public static String actionInstallStart = "tv.com.jalnotia.service.install.start";
  public static String actionInstallNormalStart = "tv.com.jalnotia.service.install.normal.start";
  public static String actionInstallFailed = "tv.com.jalnotia.service.install.failed";
  public static String actionInstallSuccess = "tv.com.jalnotia.service.install.success";
  public static String actionDeleteFileSuccess = "tv.com.jalnotia.service.deletefile.success";
  public static String actionUpdateApkSuccess = "tv.com.jalnotia.service.updateapk.success";
  public static String actionSilentInstall = "tv.com.jalnotia.service.silence.install";
  public static String actionAutoDeleteFile = "tv.com.jalnotia.autodelete.file";
  public static String actionAutoDownloadUpdateFile = "tv.com.jalnotia.service.autodownloadupdate.file";
  public static String actionUpdateAllFinish = "tv.com.jalnotia.service.updateall.finish";
  public static String actionBaseAppInfoChange = "tv.com.jalnotia.service.baseappinfo.change";
  public static String actionClassifyOver = "tv.com.jalnotia.service.baseappinfo.change.classfy.over";
  public static String actionTitleChange = "tv.com.jalnotia.service.baseappinfo.title.change";
  public static String requestUpdateAllApp = "OTHER_REQUEST_SERVICE_UPDATE_ALL_APP";
  public static String requestUpdateLottery = "OTHER_REQUEST_SERVICE_UPDATE_LOTTERY";
  public static String requestAutoDownloadUpdateFile = "SERVICE_AUTO_DOWNLOAD_UPDATE_FILE";
  public static String requestAutoDeleteUpdateFile = "SERVICE_AUTO_DELETE_UPDATE_FILE";
  public static String actionGhostAllFinish = "tv.com.jalnotia.service.ghostall.finish";
  public static String actionNormalAllFinish = "tv.com.jalnotia.service.normalall.finish";
  public static String extraNormalAllTaskFinish = "param_service_normal_all_task_finish";
  public static String actionPauseDownload = "tv.com.jalnotia.service.pause.download";
  public static String requestAutoDownloadUpdateUrl = "SERVICE_AUTO_DOWNLOAD_UPDATE_URL";
  public static String actionAppUninstall = "tv.com.jalnotia.service.app.uninstall";
  public static String extraAppUninstall = "tv.com.jalnotia.service.app.uninstall.extra";
  public static String useDeepnessUninstall = "use_deepness_uninstall";
  public static String useDeepnessUninstallPackage = "use_deepness_uninstall_package";
  public static String actionBootDialogDismissed = "tv.com.jalnotia.service.boot.dialgo.dismissed";
  public static String updateDialogTime = "tv.com.jalnotia.update.dialog.time";
  
  /**
   * Updates rootPath and recomputes downloadDir in the same call so the two stay consistent. For
   * example, "/mnt/disk" gives "/mnt/disk/allinone/download/", while "/mnt/disk/" gives a doubled
   * slash. Assigning rootPath directly would leave downloadDir stale.
   */
  public static void setRootPath(String path)
  {
    rootPath = path;
    downloadDir = rootPath + "/allinone/download/";
  }
}
