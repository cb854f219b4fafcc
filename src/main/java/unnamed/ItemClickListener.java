package unnamed;

import android.view.View;

import tv.com.jalnotia.BaseAct;

public final class ItemClickListener
  implements View.OnClickListener
{
  final BaseAct activity;
  final DownloadInfoEx item;
  
  public ItemClickListener(BaseAct paramBaseAct, DownloadInfoEx paramDownloadInfoEx)
  {
    this.activity = paramBaseAct;
    this.item = paramDownloadInfoEx;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.activity.onTaskUpdated(this.item);
  }
}
