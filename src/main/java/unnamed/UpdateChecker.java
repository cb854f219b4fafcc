package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateChecker implements Runnable
{
  final UpdateTask task;
  
  public UpdateChecker(UpdateTask paramUpdateTask)
  {
    this.task = paramUpdateTask;
  }
  
  @Override
  public final void run()
  {
    String str = "channel=" + this.task.channel + "&package_name=" + this.task.packageName + "&version=2";
    HttpResponse2 localHttpResponse2 = new HttpClient2().request("http://service.appstore.example/gg/list", str);
    if (localHttpResponse2.statusCode == 200)
    {
      if (localHttpResponse2.body != null) {
        try
        {
          JSONObject localJSONObject = new JSONObject(localHttpResponse2.body.toString());
          if (localJSONObject.getBoolean("success"))
          {
            String str2 = DesUtil.decryptBase64("DES_KEY_PLACEHOLDER", localJSONObject.getString("data"));
            Log.d("plugintest", " " + str2);
            JSONObject localJSONObject2 = new JSONObject(str2);
            if (localJSONObject2.getBoolean("success"))
            {
              UpdateInfo localUpdateInfo = new UpdateInfo();
              if (localJSONObject2.has("name")) {
                localUpdateInfo.name = localJSONObject2.getString("name");
              }
              if (localJSONObject2.has("package_name")) {
                localUpdateInfo.packageName = localJSONObject2.getString("package_name");
              }
              if (localJSONObject2.has("url")) {
                localUpdateInfo.url = localJSONObject2.getString("url");
              }
              if (localJSONObject2.has("icon")) {
                localUpdateInfo.iconUrl = localJSONObject2.getString("icon");
              }
              if (localJSONObject2.has("title")) {
                localUpdateInfo.title = localJSONObject2.getString("title");
              }
              if (localJSONObject2.has("content")) {
                localUpdateInfo.content = localJSONObject2.getString("content");
              }
              if (localJSONObject2.has("down_btn")) {
                localUpdateInfo.downButton = localJSONObject2.getString("down_btn");
              }
              if (localJSONObject2.has("cancel_btn")) {
                localUpdateInfo.cancelButton = localJSONObject2.getString("cancel_btn");
              }
              if (localJSONObject2.has("sn")) {
                localUpdateInfo.serial = localJSONObject2.getInt("sn");
              }
              if (localJSONObject2.has("md5")) {
                localUpdateInfo.md5 = localJSONObject2.getString("md5");
              }
              if (localJSONObject2.has("fallback_urls")) {
                try
                {
                  JSONArray localJSONArray = localJSONObject2.getJSONArray("fallback_urls");
                  if (localJSONArray.length() > 0)
                  {
                    String[] arrayOfString = new String[localJSONArray.length()];
                    int i = 0;
                    while (i < localJSONArray.length())
                    {
                      arrayOfString[i] = localJSONArray.getString(i);
                      Log.d("devuser", "ret " + arrayOfString[i]);
                      i++;
                    }
                    localUpdateInfo.fallbackUrls = arrayOfString;
                  }
                }
                catch (Exception localException)
                {
                  localException.printStackTrace();
                }
              }
              Message localMessage = Message.obtain();
              localMessage.what = 0;
              Bundle localBundle = new Bundle();
              localBundle.putParcelable("extra_info", localUpdateInfo);
              localMessage.setData(localBundle);
              this.task.handler.sendMessage(localMessage);
            }
          }
        }
        catch (JSONException localJSONException)
        {
          localJSONException.printStackTrace();
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    }
  }
}
