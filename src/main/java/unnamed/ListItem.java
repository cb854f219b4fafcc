package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One app of the market's list. Serializable, as it rides to the detail screen in the Intent extra
 * "app_info_key".
 */
public final class ListItem implements Serializable
{
  private static final long serialVersionUID = 1L;

  public String title;
  public String appName;
  public String packageName;
  public String versionName;
  public int versionCode;
  public String iconUrl;
  public String downloadUrl;
  public String openKey;
  public String detailKey;

  /**
   * An entry that is not an object or lacks title, package_name, download_url or an int
   * version_code is skipped; the others keep the list's order.
   */
  public static ArrayList<ListItem> parseList(JSONArray array)
  {
    ArrayList<ListItem> list = new ArrayList<ListItem>();
    for (int i = 0; i < array.length(); i++)
    {
      try
      {
        JSONObject json = array.getJSONObject(i);
        ListItem item = new ListItem();
        item.title = json.getString("title");
        item.packageName = json.getString("package_name");
        item.versionCode = json.getInt("version_code");
        item.downloadUrl = json.getString("download_url");
        item.appName = json.optString("app_name", item.title);
        item.versionName = json.optString("version_name");
        item.iconUrl = json.optString("icon_url");
        item.openKey = json.optString("open_key");
        item.detailKey = json.optString("detail_key");
        list.add(item);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return list;
  }
}
