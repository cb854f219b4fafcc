package unnamed;

import android.view.View;

import tv.com.jalnotia.AppGlobal;

final class OpenClickListener implements View.OnClickListener
{
  final DetailViewState detail;

  OpenClickListener(DetailViewState detail)
  {
    this.detail = detail;
  }

  public final void onClick(View view)
  {
    AppInstaller installer = AppGlobal.instance.installManager;
    AppInstaller.launchApp(detail.activity, detail.appInfo.packageName);
  }
}
