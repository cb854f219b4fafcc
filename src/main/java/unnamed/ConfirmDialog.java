package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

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
    setContentView(2130903044);
    this.titleView = ((TextView)findViewById(2131230733));
    this.messageView = ((TextView)findViewById(2131230735));
    this.confirmButton = ((Button)findViewById(2131230737));
    this.cancelButton = ((Button)findViewById(2131230738));
    ScreenScaler.scaleView(findViewById(2131230732));
    this.messageView.setLineSpacing(ScreenScaler.scaleWidth(12), 1.0F);
    this.titleView.setText(getContext().getString(2131099657));
    this.messageView.setText(getContext().getString(2131099656, new Object[] { this.message }));
    this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
    this.cancelButton.setOnClickListener(new CancelClickListener(this));
  }
  
  public ConfirmDialog(Context paramContext)
  {
    super(paramContext, 2131165186);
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
        this.messageView.setText(getContext().getString(2131099656, new Object[] { this.message }));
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
