package unnamed;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.plugin.SFProgessBar;

import tv.com.jalnotia.MainAct;
import tv.com.jalnotia.R;

public final class UpdateDialog
  extends UpdateTask
{
  ImageView iconView;
  private View confirmButton;
  private View cancelButton;
  private View secondDivider;
  private View divider;
  private TextView downloadedSizeView;
  private TextView totalSizeView;
  private TextView statusView;
  private SFProgessBar progressBar;
  private TextView messageView = null;
  final MainAct activity;
  
  private UpdateDialog(MainAct paramMainAct)
  {
    this.activity = paramMainAct;
  }
  
  // Public entry point; the byte argument is ignored.
  public UpdateDialog(MainAct paramMainAct, byte paramByte)
  {
    this(paramMainAct);
  }
  
  @Override
  public final Dialog getDialog()
  {
    if (MainAct.getDialog(this.activity) == null)
    {
      MainAct.setDialog(activity, new Dialog(this.activity, R.style.dialog));
      if (MainAct.getOverlayView(this.activity) == null)
      {
        MainAct.setOverlayView(activity, this.activity.getLayoutInflater().inflate(R.layout.layout_dialog_hint, null));
        this.iconView = ((ImageView)MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_icon));
        this.messageView = ((TextView)MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_app_name));
        this.confirmButton = ((Button)MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_download_now));
        this.cancelButton = ((Button)MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_download_cancel));
        this.divider = MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_operation_container);
        this.secondDivider = MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_progress_container);
        this.downloadedSizeView = ((TextView)MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_progress_current));
        this.totalSizeView = ((TextView)MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_progress_total));
        this.progressBar = ((SFProgessBar)MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_progressbar));
        this.progressBar.setColor(-14379729, -16777216, 0);
        this.statusView = ((TextView)MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_title));
        this.messageView.setLineSpacing((int)ScreenScaler.scaleHeight(12), 1.0F);
        View localView = MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_download_back);
        localView.setOnClickListener(new DismissClickListener(this));
      }
      MainAct.getDialog(this.activity).setContentView(MainAct.getOverlayView(this.activity));
      ScreenScaler.scaleView(MainAct.getOverlayView(this.activity));
    }
    return MainAct.getDialog(this.activity);
  }
  
  @Override
  protected final void loadIcon(String paramString)
  {
    super.loadIcon(paramString);
    new Thread(new IconLoadTask(this, paramString)).start();
  }
  
  @Override
  public final void setMessage(String paramString)
  {
    if ((this.messageView != null) && (!TextUtils.isEmpty(paramString))) {
      this.messageView.setText(paramString);
    }
  }
  
  @Override
  protected final boolean updateAdvSerial(int paramInt)
  {
    int i = PreferenceManager.getDefaultSharedPreferences(this.activity).getInt("CalvatixAdvSn", 0);
    PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putInt("CalvatixAdvSn", paramInt).commit();
    return paramInt > i;
  }
  
  @Override
  public final View getConfirmButton()
  {
    return this.confirmButton;
  }
  
  @Override
  public final View getStatusView()
  {
    return this.statusView;
  }
  
  @Override
  public final View getCancelButton()
  {
    return this.cancelButton;
  }
  
  @Override
  public final View getDivider()
  {
    return this.divider;
  }
  
  @Override
  public final View getSecondDivider()
  {
    return this.secondDivider;
  }
  
  @Override
  public final void onProgress(long paramLong1, long paramLong2)
  {
    String str1 = String.format("/%1$.2fMB", new Object[] { Float.valueOf(MainAct.bytesToMb(paramLong1)) });
    String str2 = String.format("%1$.2f", new Object[] { Float.valueOf(MainAct.bytesToMb(paramLong2)) });
    this.totalSizeView.setText(str1);
    this.downloadedSizeView.setText(str2);
    if (paramLong1 != 0L)
    {
      this.progressBar.setProgress((int)(100.0F * ((float)paramLong2 / (float)paramLong1)));
      if ((paramLong2 == paramLong1) && (MainAct.getDialog(this.activity).isShowing())) {
        MainAct.getDialog(this.activity).dismiss();
      }
    }
  }
}
