/*
 * Background job that asks a server for an update record for the task's channel and package and
 * hands the result to the task's handler. The reply is JSON whose "data" field holds Base64 DES
 * ciphertext of a second JSON object. An UpdateInfo is built and sent as message 0 only when both
 * objects carry success true. Any other outcome, such as a non-200 status or a parse or decrypt
 * failure, sends nothing.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateChecker implements Runnable
{
  final UpdateTask task;
  
  public UpdateChecker(UpdateTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void run()
  {
    // The request carries the task's channel and package name plus a fixed version of 2.
    String params = "channel=" + this.task.channel + "&package_name=" + this.task.packageName + "&version=2";
    HttpResponse2 response = new HttpClient2().request("http://service.appstore.example/gg/list", params);
    if (response.statusCode == HttpURLConnection.HTTP_OK)
    {
      if (response.body != null) {
        try
        {
          JSONObject reply = new JSONObject(response.body.toString());
          if (reply.getBoolean("success"))
          {
            // A failed decrypt returns an empty string, which the JSONObject constructor below
            // rejects with a JSONException that is caught.
            String data = DesUtil.decryptBase64("DES_KEY_PLACEHOLDER", reply.getString("data"));
            Log.d("plugintest", " " + data);
            JSONObject json = new JSONObject(data);
            if (json.getBoolean("success"))
            {
              UpdateInfo info = new UpdateInfo();
              // Each field is copied only when present, so absent keys leave the UpdateInfo
              // defaults in place.
              if (json.has("name")) {
                info.name = json.getString("name");
              }
              if (json.has("package_name")) {
                info.packageName = json.getString("package_name");
              }
              if (json.has("url")) {
                info.url = json.getString("url");
              }
              if (json.has("icon")) {
                info.iconUrl = json.getString("icon");
              }
              if (json.has("title")) {
                info.title = json.getString("title");
              }
              if (json.has("content")) {
                info.content = json.getString("content");
              }
              if (json.has("down_btn")) {
                info.downButton = json.getString("down_btn");
              }
              if (json.has("cancel_btn")) {
                info.cancelButton = json.getString("cancel_btn");
              }
              if (json.has("sn")) {
                info.serial = json.getInt("sn");
              }
              if (json.has("md5")) {
                info.md5 = json.getString("md5");
              }
              // A bad fallback list is caught here so the rest of the info is still sent; an empty
              // array leaves fallbackUrls unset.
              if (json.has("fallback_urls")) {
                try
                {
                  JSONArray urls = json.getJSONArray("fallback_urls");
                  if (urls.length() > 0)
                  {
                    String[] fallbackUrls = new String[urls.length()];
                    int i = 0;
                    while (i < urls.length())
                    {
                      fallbackUrls[i] = urls.getString(i);
                      Log.d("devuser", "ret " + fallbackUrls[i]);
                      i++;
                    }
                    info.fallbackUrls = fallbackUrls;
                  }
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                }
              }
              // The task's handler receives what 0 with the info stored under "extra_info" as a
              // Parcelable.
              Message message = Message.obtain();
              message.what = 0;
              Bundle bundle = new Bundle();
              bundle.putParcelable("extra_info", info);
              message.setData(bundle);
              this.task.handler.sendMessage(message);
            }
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
