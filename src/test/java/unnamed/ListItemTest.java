/*
 * Feeds ListItem.parseList an array that mixes valid entries with a string and with entries whose
 * version_code is non-numeric or absent. It checks that only valid entries survive, in their
 * original order, with all nine fields copied, and that an absent open_key reads as "". The JSON
 * uses single quotes, which org.json accepts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ListItemTest {
  @Test
  public void parseListSkipsAMalformedEntryAndKeepsTheOrder() throws Exception {
    ArrayList<ListItem> list = ListItem.parseList(new JSONArray("["
        + "{'title':'A','app_name':'App A','package_name':'a.pkg','version_name':'1.2','version_code':12,"
        + "'icon_url':'http://x/a.png','download_url':'http://x/a.apk','open_key':'o','detail_key':'d'},"
        + "'not an app',"
        + "{'title':'B','package_name':'b.pkg','version_code':'two','download_url':'http://x/b.apk'},"
        + "{'title':'C','package_name':'c.pkg','download_url':'http://x/c.apk'},"
        + "{'title':'D','package_name':'d.pkg','version_code':4,'download_url':'http://x/d.apk'}]"));
    // Of the five entries only A and D remain. 'not an app' is not an object, B's version_code is
    // 'two', and C has no version_code.
    assertEquals(2, list.size());
    ListItem a = list.get(0);
    assertEquals("A|App A|a.pkg|1.2|12|http://x/a.png|http://x/a.apk|o|d", a.title + "|" + a.appName + "|" + a.packageName
        + "|" + a.versionName + "|" + a.versionCode + "|" + a.iconUrl + "|" + a.downloadUrl + "|" + a.openKey + "|" + a.detailKey);
    assertEquals("d.pkg", list.get(1).packageName);
    assertEquals("", list.get(1).openKey);
  }
}
