package unnamed;

import tv.com.jalnotia.AppGlobal;
import tv.com.jalnotia.BaseAct;

public final class DownloadCallback2
  implements DownloadCallback
{
  final BaseAct activity;
  
  public DownloadCallback2(BaseAct paramBaseAct)
  {
    this.activity = paramBaseAct;
  }
  
  @Override
  public final void onProgress(long paramLong1, long paramLong2)
  {
    this.activity.onProgress(paramLong1, paramLong2);
  }
  
  @Override
  public final DownloadInfo getInfo(String paramString)
  {
    DownloadInfo localInfo = new DownloadInfo(paramString);
    try
    {
      localInfo = AppGlobal.instance.service.TVGetDwnInfo(paramString);
      return localInfo;
    }
    catch (Exception localException) {}
    return localInfo;
  }
}
