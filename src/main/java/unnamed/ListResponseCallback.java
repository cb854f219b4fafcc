/*
 * Handles the main app list response. A JSON object with a non-null "list" replaces page.items and
 * sends message 1, so PageHandler hides the progress bar and refreshes the grid. A null or missing
 * list, or a failed request, shows an error toast.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tv.com.jalnotia.R;

public final class ListResponseCallback implements ResponseCallback
{
  final MainPage page;

  public ListResponseCallback(MainPage page)
  {
    this.page = page;
  }

  public final void handleError()
  {
  	ToastHelper.showShort(page.activity.getResources().getString(R.string.toast_main_list_error));
  }

  public final void handleResponse(Object result)
  {
    String response = (String)result;
    try
    {
      JSONObject json = new JSONObject(response);
      if (!json.isNull("list"))
      {
      	ArrayList<ListItem> list = ListItem.parseList(json.getJSONArray("list"));
        page.items.clear();
        page.items.addAll(list);
        page.handler.sendEmptyMessage(1);
      }
      else
      {
      	ToastHelper.showShort(page.activity.getResources().getString(R.string.toast_main_list_error));
      }
    }
    catch (JSONException e)
    {
      // Malformed JSON is only logged: no toast is shown and the old items stay.
      e.printStackTrace();
    }
  }
}
