/*
 * Handles a click on a main-page grid item. If that version of the app is installed, it is
 * launched. Otherwise, if the item has a download URL, the remote service is asked to download it,
 * the detail screen opens with the item, and an ItemStatusTask checks the status in the
 * background.
 */
package unnamed;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

import tv.com.jalnotia.AppGlobal;
import tv.com.jalnotia.DetailAct;

public final class ItemClickListener2 implements AdapterView.OnItemClickListener
{
  final MainPage page;

  public ItemClickListener2(MainPage page)
  {
    this.page = page;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    ListItem item = page.items.get(position);
    // An item that is not installed and has no download URL does nothing on click.
    if (item != null)
    {
    	if (PackageStatus.getInstallStatusForVersion(page.activity, item.packageName, item.versionCode) == InstallStatus.INSTALLED)
    	{
    		AppInstaller.launchApp(page.activity, item.packageName);
    	}
    	else if (item.downloadUrl != null)
    	{
	      DownloadInfoEx downloadInfo = new DownloadInfoEx(item.downloadUrl, item.appName, item.versionName, item.versionCode, item.iconUrl, item.packageName);
	    	try
		    {
		    	// A RemoteException here is only logged, and the detail screen still opens.
		    	AppGlobal.instance.service.TVDwnFile(downloadInfo, null, false, true);
		    }
		    catch (RemoteException e)
		    {
		      e.printStackTrace();
		    }
	      Intent intent = new Intent(page.activity, DetailAct.class);
	      // The whole ListItem goes to DetailAct under "app_info_key".
	      intent.putExtra("app_info_key", item);
	      
	    	page.activity.startActivity(intent);
	    	try {
	    		ItemStatusTask task = new ItemStatusTask(page, item);
	    		AppUtils.execute(task);
				} catch (Exception e) {
						e.printStackTrace();
				}
    	}
    }
  }
}
