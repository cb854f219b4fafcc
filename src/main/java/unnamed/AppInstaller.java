package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import tv.com.jalnotia.AllinOneService;

/**
 * The app's installer (AppGlobal.installManager): builds the ApkInfo of a finished download,
 * installs it with the current install mode, and launches or uninstalls packages.
 */
public final class AppInstaller
{
  Context context;
  public InstallMode installConfig;

  public AppInstaller(Context context)
  {
    this.context = context;
  }

  public final ApkInfo getApkInfo(String downloadKey, String appName)
  {
    ApkInfo apkInfo = new ApkInfo();
    apkInfo.downloadKey = downloadKey;
    apkInfo.downloadUrl = downloadKey;
    // the screens watch a download under its key, and drop that key once it is installed
    apkInfo.fileName = downloadKey;
    apkInfo.appName = appName;
    DownloadInfo downloadInfo = AllinOneService.downloadManager.getDownloadInfo(downloadKey);
    if (downloadInfo != null) {
      apkInfo.filePath = downloadInfo.getFilePath();
    }
    return apkInfo;
  }

  public final boolean isPackageInstalled(String packageName)
  {
    try {
      return this.context.getPackageManager().getPackageInfo(packageName, 0) != null;
    } catch (Exception e) {
      return false;
    }
  }

  public final void install(InstallListener listener, ApkInfo apkInfo)
  {
    AppUtils.execute(new InstallTask(this.installConfig, this.context, listener, apkInfo));
  }

  public static void launchApp(Context context, String packageName)
  {
    try {
      Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
      if (intent != null) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Opens the system uninstall screen for the package; false when it could not be opened. */
  public static boolean uninstallPackage(Context context, String packageName)
  {
    try {
      Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}
