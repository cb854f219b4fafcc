/*
 * Download callback that passes progress to the activity and asks the remote service for a URL's
 * download info.
 */
package unnamed;

import tv.com.jalnotia.AppGlobal;
import tv.com.jalnotia.BaseAct;

public final class DownloadCallback2
  implements DownloadCallback
{
  final BaseAct activity;
  
  public DownloadCallback2(BaseAct activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onProgress(long current, long total)
  {
    this.activity.onProgress(current, total);
  }
  
  @Override
  public final DownloadInfo getInfo(String url)
  {
    DownloadInfo info = new DownloadInfo(url);
    // If the service call throws, the result falls back to the fresh DownloadInfo built from the
    // URL.
    try
    {
      info = AppGlobal.instance.service.TVGetDwnInfo(url);
      return info;
    }
    catch (Exception e) {}
    return info;
  }
}
