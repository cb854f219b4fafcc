/*
 * Looks up the install status for the detail's appInfo in the background. It stores the result in
 * detail.state and posts a StatusUpdateRunnable to detail.handler to update the views. With no
 * appInfo nothing is looked up or posted.
 */
package unnamed;

public final class StatusUpdateTask implements Runnable
{
  final DetailViewState detail;
  boolean force;

  public StatusUpdateTask(DetailViewState detailViewState, boolean force)
  {
    detail = detailViewState;
    this.force = force;
  }
  
  public final void run()
  {
    try {
    	if (detail.appInfo != null)
    	{
    		detail.state = PackageStatus.getInstallStatusWithDownload(detail.activity, detail.appInfo.packageName, detail.appInfo.versionCode, detail.appInfo.versionName, detail.appInfo.getFileKey());
    		detail.handler.post(new StatusUpdateRunnable(this));
    	}
		} catch (Exception e) {
				e.printStackTrace();
		}
  }
}
