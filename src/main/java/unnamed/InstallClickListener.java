package unnamed;

import android.os.RemoteException;
import android.view.View;

import tv.com.jalnotia.AppGlobal;
import tv.com.jalnotia.R;

final class InstallClickListener implements View.OnClickListener
{
  final DetailViewState detail;

  InstallClickListener(DetailViewState detail)
  {
    this.detail = detail;
  }

  public final void onClick(View view)
  {
    // The label also works as a busy flag. Once it shows act_detail_installing, further clicks do
    // nothing, so a click sends at most one install request.
    if (!detail.activity.getString(R.string.act_detail_installing).equals(detail.actionText.getText().toString()))
    {
      detail.actionText.setText(detail.activity.getString(R.string.act_detail_installing));
      try
      {
        AppInstaller installer = AppGlobal.instance.installManager;
        ApkInfo apkInfo = installer.getApkInfo(detail.appInfo.getFileKey(), detail.appInfo.appName);
        // These fields from appInfo overwrite what getApkInfo returned. installMode 1 matches the
        // forced path in StatusUpdateRunnable.
        apkInfo.versionName = detail.appInfo.versionName;
        apkInfo.installMode = 1;
        apkInfo.downloadKey = detail.appInfo.getFileKey();
        apkInfo.packageName = detail.appInfo.packageName;
        AppGlobal.instance.service.remoteInstallApk(apkInfo);
      }
      catch (RemoteException e)
      {
        e.printStackTrace();
      }
    }
  }
}
