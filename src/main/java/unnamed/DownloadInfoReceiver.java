package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.com.jalnotia.BaseAct;

public final class DownloadInfoReceiver extends BroadcastReceiver
{
  final BaseAct activity;

  public DownloadInfoReceiver(BaseAct paramBaseAct)
  {
    this.activity = paramBaseAct;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if ("com.tv.dwn.info.change.sf.action".equals(paramIntent.getAction()))
    {
      String localObject = paramIntent.getStringExtra("com.tv.dwn.info.change.extra.uri");
      int j = paramIntent.getIntExtra("com.tv.dwn.info.change.extra.sta", 4);
      this.activity.onStateChanged(localObject, j);
    }
  }
}
