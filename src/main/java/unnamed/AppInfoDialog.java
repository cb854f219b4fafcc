/*
 * Corner popup that shows an installed app's icon and a formatted success title, with the message
 * line hidden. The package lookup happens once, in the constructor. The parent's show() then calls
 * the fill methods and onPrepare.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import tv.com.jalnotia.R;

public final class AppInfoDialog
  extends TimedDialog
{
  protected int autoDismissMillis = 3000;
  private String packageName;
  private Drawable appIcon;
  private CharSequence appLabel;
  
  /**
   * Any lookup failure, such as an unknown package, is swallowed and leaves icon and label null.
   * decorateView and fillTitle then leave their views untouched.
   */
  public AppInfoDialog(Context context, String packageName)
  {
    super(context);
    this.packageName = packageName;
    try
    {
      PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
      if ((info != null) && (info.applicationInfo != null))
      {
        this.appIcon = info.applicationInfo.loadIcon(context.getPackageManager());
        this.appLabel = info.applicationInfo.loadLabel(context.getPackageManager());
      }
      return;
    }
    catch (Exception e) {}
  }
  
  @Override
  public final void decorateView(View view)
  {
    if (this.appIcon != null) {
      view.setBackgroundDrawable(this.appIcon);
    }
  }
  
  @Override
  public final void fillTitle(TextView textView)
  {
    if (!TextUtils.isEmpty(this.appLabel)) {
      textView.setText(getContext().getString(R.string.installed_success, this.appLabel));
    }
  }
  
  @Override
  public final void fillMessage(TextView textView)
  {
    textView.setVisibility(View.GONE);
  }
  
  /**
   * Runs from TimedDialog.show before the auto-dismiss is posted, so this dialog closes after 5
   * seconds instead of the parent's 3.
   */
  @Override
  public final void onPrepare()
  {
    this.timeoutMillis = 5000;
  }
}
