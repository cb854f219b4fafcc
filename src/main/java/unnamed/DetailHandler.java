/*
 * Runs on the given looper and updates a detail screen. Message 1, sent by ImageLoadListener after
 * the icon loads, shows the icon view and hides the title view. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public final class DetailHandler extends Handler
{
  final DetailViewState detail;

  public DetailHandler(DetailViewState detail, Looper looper)
  {
    super(looper);
    this.detail = detail;
  }
  
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      detail.iconView.setVisibility(View.VISIBLE);
      detail.titleView.setVisibility(View.GONE);
      break;
    }
  }
}
