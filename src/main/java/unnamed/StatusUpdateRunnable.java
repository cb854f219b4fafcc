/*
 * Applies the install status that StatusUpdateTask looked up to the detail action text, on the
 * handler's thread. Installable states either start installing at once (force) or show an install
 * button. INSTALLED shows an open button, download states show a downloading label and start
 * monitoring, and INSTALLING shows the installing label.
 */
package unnamed;

import android.os.RemoteException;

import tv.com.jalnotia.AppGlobal;
import tv.com.jalnotia.R;

final class StatusUpdateRunnable implements Runnable
{
  final StatusUpdateTask task;

  StatusUpdateRunnable(StatusUpdateTask task)
  {
    this.task = task;
  }

  public final void run()
  {
    DetailViewState detail = task.detail;
    boolean force = task.force;
    try {
    	switch (detail.state) {
			case NOT_INSTALLED:
			case UPDATE_AVAILABLE:
			case DOWNLOADED:
			case UPDATE_DOWNLOADED:
				if (force)
		      {
		        // The installing label also blocks InstallClickListener, which ignores clicks
		        // while that label is shown.
		        detail.actionText.setText(detail.activity.getString(R.string.act_detail_installing));
		        try
		        {
		          AppInstaller installer = AppGlobal.instance.installManager;
		          // Sends the same request as InstallClickListener: installMode 1, with the file
		          // key used both to look up the APK and as the download key.
		          ApkInfo apkInfo = installer.getApkInfo(detail.appInfo.getFileKey(), detail.appInfo.appName);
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
				else
				{
					detail.actionText.setText(detail.activity.getString(R.string.act_detail_install));
			    detail.actionText.setOnClickListener(new InstallClickListener(detail));
				}
				break;
			case INSTALLED:
				detail.actionText.setText(detail.activity.getString(R.string.act_detail_open_app));
	      detail.actionText.setOnClickListener(new OpenClickListener(detail));
				break;
			case NOT_DOWNLOADED:
			case FAILED:
			case DOWNLOADING:
			case DOWNLOAD_STOPPED:
			case PAUSED:
				// Only these branches check actionText for null. In the install and open branches
				// a null view throws, and the outer catch only logs it.
				if (detail.actionText != null)
				{
					detail.actionText.setText(detail.activity.getString(R.string.act_detail_downloading));
			    // Clearing the listener stops an install or open handler left from an earlier
			    // status from firing during the download.
			    detail.actionText.setOnClickListener(null);
				}
				// Monitoring starts even without an action text and is keyed by the download file
				// key.
				detail.activity.monitorTask(detail.appInfo.getFileKey());
				break;
			case INSTALLING:
				if (detail.actionText != null)
				{
					detail.actionText.setText(detail.activity.getString(R.string.act_detail_installing));
			    detail.actionText.setOnClickListener(null);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
  }
}
