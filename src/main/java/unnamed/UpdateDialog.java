/*
 * Supplies UpdateTask with the views and behaviour of an update prompt hosted in the main
 * activity. The Dialog and its inflated overlay live on MainAct, so one prompt is shared;
 * getDialog creates both lazily and binds this object's view fields. Icon loading runs on a
 * background thread. Progress updates the texts and the bar and closes the prompt on completion,
 * and a stored serial decides whether a record counts as new.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv.plugin.SFProgessBar;

import tv.com.jalnotia.MainAct;
import tv.com.jalnotia.R;

public final class UpdateDialog
  extends UpdateTask
{
  /**
   * Package-private so BitmapSetter can set the loaded icon; it stays null until getDialog binds
   * the views.
   */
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
  
  public UpdateDialog(MainAct activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final Dialog getDialog()
  {
    if (MainAct.getDialog(this.activity) == null)
    {
      MainAct.setDialog(activity, new Dialog(this.activity, R.style.dialog));
      // View fields are bound only on the call that inflates the overlay; when the overlay already
      // exists, they keep whatever was bound before.
      if (MainAct.getOverlayView(this.activity) == null)
      {
        MainAct.setOverlayView(activity, this.activity.getLayoutInflater().inflate(R.layout.layout_dialog_hint, null));
        this.iconView = ((ImageView)MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_icon));
        this.messageView = ((TextView)MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_app_name));
        this.confirmButton = MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_download_now);
        this.cancelButton = MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_download_cancel);
        this.divider = MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_operation_container);
        this.secondDivider = MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_progress_container);
        this.downloadedSizeView = ((TextView)MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_progress_current));
        this.totalSizeView = ((TextView)MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_progress_total));
        this.progressBar = ((SFProgessBar)MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_progressbar));
        this.progressBar.setColor(-14379729, Color.BLACK, Color.TRANSPARENT);
        this.statusView = ((TextView)MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_title));
        this.messageView.setLineSpacing(ScreenScaler.scaleHeight(12), 1.0F);
        View backButton = MainAct.getOverlayView(this.activity).findViewById(R.id.plugin_download_back);
        backButton.setOnClickListener(new DismissClickListener(this));
      }
      MainAct.getDialog(this.activity).setContentView(MainAct.getOverlayView(this.activity));
      // The overlay is scaled only once, when the shared dialog is first created.
      ScreenScaler.scaleView(MainAct.getOverlayView(this.activity));
    }
    return MainAct.getDialog(this.activity);
  }
  
  @Override
  protected final void loadIcon(String iconUrl)
  {
    super.loadIcon(iconUrl);
    // The download runs on a new thread, and IconLoadTask posts the result back to the main
    // looper.
    new Thread(new IconLoadTask(this, iconUrl)).start();
  }
  
  @Override
  public final void setMessage(String message)
  {
    // Ignored before getDialog binds the view, and also for null or empty text.
    if ((this.messageView != null) && (!TextUtils.isEmpty(message))) {
      this.messageView.setText(message);
    }
  }
  
  @Override
  protected final boolean updateAdvSerial(int serial)
  {
    // Reads the last stored serial (0 if none), always stores the new one, and returns true only
    // for a strictly larger value. With 3 stored, serial 5 gives true; a repeat 5 gives false; 2
    // gives false but lowers the stored value.
    int lastSerial = PreferenceManager.getDefaultSharedPreferences(this.activity).getInt("CalvatixAdvSn", 0);
    PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putInt("CalvatixAdvSn", serial).commit();
    return serial > lastSerial;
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
  public final void onProgress(long total, long current)
  {
    // The total is shown as "/x.xxMB" and the downloaded amount as "x.xx", each with two decimals.
    String totalText = String.format("/%1$.2fMB", Float.valueOf(MainAct.bytesToMb(total)));
    String currentText = String.format("%1$.2f", Float.valueOf(MainAct.bytesToMb(current)));
    this.totalSizeView.setText(totalText);
    this.downloadedSizeView.setText(currentText);
    // With a zero total only the texts change, which avoids dividing by zero.
    if (total != 0L)
    {
      // The percentage is truncated, so 999 of 1000 bytes gives 99.
      this.progressBar.setProgress((int)(100.0F * ((float)current / (float)total)));
      // Completion closes the shared dialog if it is still showing.
      if ((current == total) && (MainAct.getDialog(this.activity).isShowing())) {
        MainAct.getDialog(this.activity).dismiss();
      }
    }
  }
}
