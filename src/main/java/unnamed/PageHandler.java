/*
 * Main-looper handler for MainPage. Message 1 hides progress, refreshes the adapter and focuses
 * the grid on its first item. Messages 2 and 3 route the String key in obj through PageRouter with
 * no extra data. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

final class PageHandler extends Handler
{
  final MainPage page;

  PageHandler(MainPage page, Looper looper)
  {
    super(looper);
    this.page = page;
  }
  
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
    	break;
    case 1:
      page.progressBar.setVisibility(View.GONE);
      page.adapter.notifyDataSetChanged();
      page.gridView.requestFocus();
      page.gridView.setSelection(0);
      break;
    case 2:
    {
      // obj is the item key that ItemStatusTask sent.
      String key = (String)message.obj;
      PageRouter.getInstance().route(key, null);
      break;
    }
    case 3:
    {
    	String key = (String)message.obj;
    	PageRouter.getInstance().route(key, null);
    	break;
    }
    }
  }
}
