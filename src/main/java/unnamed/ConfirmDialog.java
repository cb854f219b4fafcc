/*
 * Retry prompt shown as a system alert window, with a title, a formatted message and confirm and
 * cancel buttons. Setters may run before or after the dialog is created. The message is stored and
 * applied in onCreate, and the listeners are read only at click time by the two listener classes,
 * which dismiss the dialog after calling them.
 */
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
  /**
   * Package-private so ConfirmClickListener and CancelClickListener can read them on click; null
   * means the button only dismisses.
   */
  View.OnClickListener confirmListener;
  View.OnClickListener cancelListener;
  private TextView messageView;
  private TextView titleView;
  private Button cancelButton;
  private Button confirmButton;
  private String message;
  
  @Override
  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_download_retry);
    this.titleView = ((TextView)findViewById(R.id.error_sign_dialog_title));
    this.messageView = ((TextView)findViewById(R.id.error_sign_dialog_text_state));
    this.confirmButton = ((Button)findViewById(R.id.error_sign_dialog_run_btn));
    this.cancelButton = ((Button)findViewById(R.id.error_sign_dialog_cancel_btn));
    ScreenScaler.scaleView(findViewById(R.id.error_sign_dialog_container));
    this.messageView.setLineSpacing(ScreenScaler.scaleWidth(12), 1.0F);
    this.titleView.setText(getContext().getString(R.string.retry_download_dlg_title));
    // Uses the message stored by setMessage before creation; if none was set, the format argument
    // is null.
    this.messageView.setText(getContext().getString(R.string.retry_download_dlg_msg, this.message));
    this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
    this.cancelButton.setOnClickListener(new CancelClickListener(this));
  }
  
  public ConfirmDialog(Context context)
  {
    super(context, R.style.dialog);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    // The system alert type lets the dialog appear above other apps rather than only over an
    // activity window.
    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    getWindow().setAttributes(layoutParams);
  }
  
  public final ConfirmDialog setConfirmListener(View.OnClickListener listener)
  {
    try
    {
      this.confirmListener = listener;
      return this;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return this;
  }
  
  public final ConfirmDialog setCancelListener(View.OnClickListener listener)
  {
    try
    {
      this.cancelListener = listener;
      return this;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return this;
  }
  
  /**
   * Before onCreate the view is null, so the text is only stored and is applied when the dialog is
   * created; afterwards the view is updated directly. Returns this for chaining.
   */
  public final ConfirmDialog setMessage(String message)
  {
    try
    {
      this.message = message;
      if (this.messageView != null) {
        this.messageView.setText(getContext().getString(R.string.retry_download_dlg_msg, this.message));
      }
      return this;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return this;
  }
}
