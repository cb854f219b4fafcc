package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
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
  
  public AppInfoDialog(Context paramContext, String paramString)
  {
    super(paramContext);
    this.packageName = paramString;
    try
    {
      PackageInfo localPackageInfo = paramContext.getPackageManager().getPackageInfo(paramString, 16384);
      if ((localPackageInfo != null) && (localPackageInfo.applicationInfo != null))
      {
        this.appIcon = localPackageInfo.applicationInfo.loadIcon(paramContext.getPackageManager());
        this.appLabel = localPackageInfo.applicationInfo.loadLabel(paramContext.getPackageManager());
      }
      return;
    }
    catch (Exception localException) {}
  }
  
  @Override
  public final void decorateView(View paramView)
  {
    if (this.appIcon != null) {
      paramView.setBackgroundDrawable(this.appIcon);
    }
  }
  
  @Override
  public final void fillTitle(TextView paramTextView)
  {
    if (!TextUtils.isEmpty(this.appLabel)) {
      paramTextView.setText(getContext().getString(R.string.installed_success, new Object[] { this.appLabel }));
    }
  }
  
  @Override
  public final void fillMessage(TextView paramTextView)
  {
    paramTextView.setVisibility(8);
  }
  
  @Override
  public final void onPrepare()
  {
    this.timeoutMillis = 5000;
  }
}
