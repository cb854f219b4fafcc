package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import tv.com.jalnotia.R;

public final class ConfirmDialog extends Dialog
{
  View.OnClickListener confirmListener;
  View.OnClickListener cancelListener;
  private TextView messageView;
  private TextView titleView;
  private Button cancelButton;
  private Button confirmButton;
  private String message;
  
  @Override
  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.dialog_download_retry);
    this.titleView = ((TextView)findViewById(R.id.error_sign_dialog_title));
    this.messageView = ((TextView)findViewById(R.id.error_sign_dialog_text_state));
    this.confirmButton = ((Button)findViewById(R.id.error_sign_dialog_run_btn));
    this.cancelButton = ((Button)findViewById(R.id.error_sign_dialog_cancel_btn));
    ScreenScaler.scaleView(findViewById(R.id.error_sign_dialog_container));
    this.messageView.setLineSpacing(ScreenScaler.scaleWidth(12), 1.0F);
    this.titleView.setText(getContext().getString(R.string.retry_download_dlg_title));
    this.messageView.setText(getContext().getString(R.string.retry_download_dlg_msg, new Object[] { this.message }));
    this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
    this.cancelButton.setOnClickListener(new CancelClickListener(this));
  }
  
  public ConfirmDialog(Context paramContext)
  {
    super(paramContext, R.style.dialog);
    getWindow().setBackgroundDrawableResource(17170445);
    WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
    localLayoutParams.type = 2003;
    getWindow().setAttributes(localLayoutParams);
  }
  
  public final ConfirmDialog setConfirmListener(View.OnClickListener paramOnClickListener)
  {
    try
    {
      this.confirmListener = paramOnClickListener;
      return this;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return this;
  }
  
  public final ConfirmDialog setCancelListener(View.OnClickListener paramOnClickListener)
  {
    try
    {
      this.cancelListener = paramOnClickListener;
      return this;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return this;
  }
  
  public final ConfirmDialog setMessage(String paramString)
  {
    try
    {
      this.message = paramString;
      if (this.messageView != null) {
        this.messageView.setText(getContext().getString(R.string.retry_download_dlg_msg, new Object[] { this.message }));
      }
      return this;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return this;
  }
}
