package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * remoteUninstallApk's silent path: uninstalls through the device's adb daemon and, when that
 * works, shows the uninstalled hint with the app's label; when it fails, opens the system
 * uninstall screen, and uses root when even that cannot be opened.
 */
public final class UninstallTask implements Runnable
{
  final AppInstaller installer;
  final String packageName;
  final InstallMode installMode;
  final Context context;

  public UninstallTask(AppInstaller installer, String packageName, InstallMode installMode, Context context)
  {
    this.installer = installer;
    this.packageName = packageName;
    this.installMode = installMode;
    this.context = context;
  }

  @Override
  public final void run()
  {
    // read before the uninstall: afterwards the package manager no longer knows the app
    CharSequence label = null;
    try {
      PackageManager pm = this.context.getPackageManager();
      label = pm.getApplicationInfo(this.packageName, 0).loadLabel(pm);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (ADBHelper.getInstance(this.context).uninstallApk(this.context, this.packageName) == 0) {
      final CharSequence hint = label;
      new Handler(Looper.getMainLooper()).post(new Runnable()
      {
        @Override
        public void run()
        {
          BadgeStyle badge = new BadgeStyle(context);
          badge.hintText = hint;
          badge.show();
        }
      });
    } else if (!AppInstaller.uninstallPackage(this.context, this.packageName)) {
      if (RootAccess.getInstance().isRoot()) {
        RootAccess.getInstance().uninstallPackage(this.packageName);
      }
    }
  }
}
