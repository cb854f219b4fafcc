/*
 * Fills static fields with the device model, this app's version name and code, and the Android ID.
 * init must run before they are read; until then they are null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and client facts sent as headers with market downloads.
 */
public final class DeviceInfo
{
  public static String deviceModel;
  public static String appVersionName;
  public static String appVersionCode;
  public static String deviceId;

  public static void init(Context context)
  {
    deviceModel = Build.MODEL;
    try
    {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      appVersionName = info.versionName;
      // The version code is kept as text, so 42 becomes "42".
      appVersionCode = String.valueOf(info.versionCode);
    }
    catch (Exception e)
    {
      // A failed package lookup leaves the version fields as they were, and init still goes on to
      // read the device ID.
      e.printStackTrace();
    }
    deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }
}
