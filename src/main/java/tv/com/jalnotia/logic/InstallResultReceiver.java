/*
 * Handles install and update result broadcasts for the package shown by a DetailViewState. A
 * success for that package refreshes the install state as installed, removes the task named by the
 * APK file name and finishes the activity. A failure refreshes the state as not installed.
 * Broadcasts for other packages or with an empty package name are dropped.
 */
package tv.com.jalnotia.logic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.AppConstants;
import unnamed.ApkInfo;
import unnamed.DetailViewState;

public final class InstallResultReceiver extends BroadcastReceiver {

  public InstallResultReceiver(final DetailViewState logic) {
    super();
    this.logic = logic;
  }

  @Override
  public final void onReceive(final Context context,
      final Intent intent) {
    // Any exception, for example from a null app info or activity on the state, is printed so the
    // broadcast does not crash the receiver.
    try {
      ApkInfo apkInfo = intent.getParcelableExtra(
          AppConstants.installFileInfoKey);
      // Broadcasts that carry no file info are ignored.
      if (apkInfo != null
          && !TextUtils.isEmpty(apkInfo.packageName)
          && apkInfo.packageName.equals(logic.appInfo.packageName)) {
        if (AppConstants.actionInstallSuccess.equals(intent.getAction()) ||
            AppConstants.actionUpdateApkSuccess.equals(intent.getAction())) {
          logic.checkInstallState(true);
          logic.activity.removeTask(apkInfo.fileName);
          logic.activity.finish();
        } else if (AppConstants.actionInstallFailed.equals(intent.getAction())) {
          logic.checkInstallState(false);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  final DetailViewState logic;

}
