/*
 * Launches the detail screen's app by package name. StatusUpdateRunnable sets this on the action
 * text when the app is installed.
 */
package unnamed;

import android.view.View;

final class OpenClickListener implements View.OnClickListener
{
  final DetailViewState detail;

  OpenClickListener(DetailViewState detail)
  {
    this.detail = detail;
  }

  public final void onClick(View view)
  {
    AppInstaller.launchApp(detail.activity, detail.appInfo.packageName);
  }
}
