package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ChannelInfo
{
  public static String channel;

  // The channel is the manifest's <meta-data android:name="UMENG_CHANNEL">, as the analytics SDK reads it.
  public static void init(Context context)
  {
    try
    {
      ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      if (info.metaData != null) {
        channel = info.metaData.getString("UMENG_CHANNEL");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
