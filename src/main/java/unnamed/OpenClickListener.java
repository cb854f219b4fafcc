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
    // Launches the app named by appInfo.appName from the detail activity.
    AppInstaller.launchApp(detail.activity, detail.appInfo.appName);
  }
}
