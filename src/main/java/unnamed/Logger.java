/*
 * Debug logging that is dropped unless AppConstants.debugEnabled is set.
 */
package unnamed;

import android.util.Log;

public final class Logger
{
  public static void log(String tag, String message)
  {
    if (AppConstants.debugEnabled) {
      Log.d(tag, message);
    }
  }
}
