/*
 * Holds the shared state of one app detail screen: the app info, views, receiver, handler and
 * current install status. Click listeners and status tasks read and write these fields.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import tv.com.jalnotia.DetailAct;

public final class DetailViewState
{
  public DownloadInfoEx 	appInfo;
  public BroadcastReceiver 	receiver;
  public IntentFilter 		filter;
  public Handler 			handler;
  public DetailAct 			activity;
  public TextView 			titleView;
  public TextView 			actionText;
  public ProgressBar 		progressBar;
  public ImageView 			iconView;
  public View 				rootView;
  public ListItem 			item;
  /**
   * StatusUpdateTask writes this on a worker, and StatusUpdateRunnable reads it later on the
   * handler's thread.
   */
  InstallStatus state;
  public boolean enabled = true;
  
  /**
   * Runs a StatusUpdateTask through AppUtils.execute, so handler and appInfo must be set before
   * the call. Passing true makes installable states start installing at once.
   */
  public final void checkInstallState(boolean status)
  {
  	try {
  		StatusUpdateTask task = new StatusUpdateTask(this, status);
  		AppUtils.execute(task);
		} catch (Exception e) {
				e.printStackTrace();
		}
  }
}
