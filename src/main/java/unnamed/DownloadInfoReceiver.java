/*
 * Broadcast receiver that acts on a single download-change action, pulling out the URL and state
 * extras and passing them to the activity's onStateChanged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.com.jalnotia.BaseAct;

public final class DownloadInfoReceiver extends BroadcastReceiver
{
  final BaseAct activity;

  public DownloadInfoReceiver(BaseAct activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if ("com.tv.dwn.info.change.sf.action".equals(intent.getAction()))
    {
      String url = intent.getStringExtra("com.tv.dwn.info.change.extra.uri");
      // A broadcast that lacks the state extra reports 4.
      int state = intent.getIntExtra("com.tv.dwn.info.change.extra.sta", 4);
      this.activity.onStateChanged(url, state);
    }
  }
}
