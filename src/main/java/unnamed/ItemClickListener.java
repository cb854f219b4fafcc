/*
 * Click listener bound to one download item; when its view is clicked, it reports that item to the
 * activity through onTaskUpdated.
 */
package unnamed;

import android.view.View;

import tv.com.jalnotia.BaseAct;

public final class ItemClickListener
  implements View.OnClickListener
{
  final BaseAct activity;
  final DownloadInfoEx item;
  
  public ItemClickListener(BaseAct activity, DownloadInfoEx item)
  {
    this.activity = activity;
    this.item = item;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.onTaskUpdated(this.item);
  }
}
