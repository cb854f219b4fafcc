/*
 * A non-cancellable system-alert dialog that shows a formatted message and two buttons. Each
 * button runs its optional listener and then dismisses the dialog. The setters return the dialog
 * for chaining and work before or after showing: the message is kept and formatted in onCreate, or
 * applied at once if the views already exist.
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

public final class MessageDialog extends Dialog
{
  View.OnClickListener positiveListener;
	View.OnClickListener negativeListener;
	private Button 		positiveButton;
	private Button 		negativeButton;
	private TextView 	messageView;
	private TextView	titleView;
	private String	message;
    
  public MessageDialog(Context context)
  {
    super(context, R.style.dialog);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    // TYPE_SYSTEM_ALERT puts the dialog above other apps' windows; Android requires the
    // SYSTEM_ALERT_WINDOW permission for this.
    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    getWindow().setAttributes(layoutParams);
    // Neither the back key nor a touch outside closes it, so the user closes it with the two
    // buttons.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }

  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_service_error_sign);
    
    // The names and ids cross: messageView is the dialog_title view and titleView is the
    // text_state view. The formatted message goes into the dialog_title view.
    messageView = ((TextView)findViewById(R.id.error_sign_dialog_title));
    titleView = ((TextView)findViewById(R.id.error_sign_dialog_text_state));
    positiveButton = ((Button)findViewById(R.id.error_sign_dialog_run_btn));
    negativeButton = ((Button)findViewById(R.id.error_sign_dialog_cancel_btn));
    
    // Scales the container and its children from the 1280x720 design size, then scales the
    // text_state line spacing to match.
    ScreenScaler.scaleView(findViewById(R.id.error_sign_dialog_container));
    titleView.setLineSpacing(ScreenScaler.scaleWidth(12), 1.0F);
    messageView.setText(getContext().getString(R.string.service_sign_error_dialog_title, message));
    
    positiveButton.setOnClickListener(new PositiveClickListener(this));
    negativeButton.setOnClickListener(new NegativeClickListener(this));
  }
  
  /**
   * The listener is only stored. PositiveClickListener reads it at click time, so it can be
   * replaced while the dialog is showing.
   */
  public final MessageDialog setPositiveListener(View.OnClickListener listener)
  {
  	try {
  		positiveListener = listener;
		} catch (Exception e) {
				e.printStackTrace();
		}
  	return this;
  }
  
  public final MessageDialog setNegativeListener(View.OnClickListener listener)
  {
  	try {
  		negativeListener = listener;
		} catch (Exception e) {
				e.printStackTrace();
		}
  	return this;
  }

  /**
   * Before onCreate messageView is null, so only the field is set and onCreate formats it later.
   */
  public final MessageDialog setMessage(String message)
  {
  	try {
  		this.message = message;
  		if (messageView != null)
  		{
  			messageView.setText(getContext().getString(R.string.service_sign_error_dialog_title, this.message));
  		}
		} catch (Exception e) {
				e.printStackTrace();
		}
  	return this;
  }
}
