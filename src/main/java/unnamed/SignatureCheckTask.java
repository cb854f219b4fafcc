/*
 * Compares the installed package's signatures with the apk file's before handing the file to
 * AppInstaller.install. On a mismatch, the failure is posted to the handler instead. If the
 * package is not installed, either info is missing or the signatures cannot be read, the case
 * counts as no mismatch and the install goes ahead. The check also records on the ApkInfo whether
 * the installed copy is a system app.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Before an install: an installed copy signed with other keys cannot be updated, so the listener
 * hears of the failure (on the handler's thread, as it shows a dialog); otherwise the apk is
 * installed.
 */
final class SignatureCheckTask implements Runnable
{
  final AppInstaller installer;
  final Handler handler;
  final InstallListener listener;
  final ApkInfo apk;

  SignatureCheckTask(AppInstaller installer, Handler handler, InstallListener listener, ApkInfo apk)
  {
    this.installer = installer;
    this.handler = handler;
    this.listener = listener;
    this.apk = apk;
  }

  @Override
  public final void run()
  {
    if (signaturesDiffer()) {
      this.handler.post(new Runnable()
      {
        @Override
        public void run()
        {
          listener.onInstallFailed(apk, false);
        }
      });
    } else {
      this.installer.install(this.listener, this.apk);
    }
  }

  private boolean signaturesDiffer()
  {
    PackageManager pm = this.installer.context.getPackageManager();
    try {
      PackageInfo installed = pm.getPackageInfo(this.apk.packageName, PackageManager.GET_SIGNATURES);
      PackageInfo archive = pm.getPackageArchiveInfo(this.apk.filePath, PackageManager.GET_SIGNATURES);
      if (installed == null || archive == null || installed.signatures == null || archive.signatures == null) {
        return false;
      }
      // Set only once both signature lists were read; in every other case isSystemApp keeps
      // whatever value it had.
      this.apk.isSystemApp = installed.applicationInfo != null
          && (installed.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;
      // Compared as sets, so order and duplicates don't matter. Installed {A,B} against archive
      // {B,A} matches; {A} against {A,B} does not.
      return !new HashSet<Signature>(Arrays.asList(installed.signatures))
          .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
    } catch (PackageManager.NameNotFoundException notInstalled) {
      // A package that is not installed has nothing to clash with, so the install proceeds.
      return false;
    }
  }
}
