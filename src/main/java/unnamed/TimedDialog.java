package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import tv.com.jalnotia.R;

public abstract class TimedDialog extends Dialog
{
  protected int timeoutMillis;
  protected View rootView;
  protected View frameView;
  protected TextView titleView;
  protected TextView messageView;
  protected Handler handler;
  
  public TimedDialog(Context paramContext)
  {
    super(paramContext, R.style.dialog);
    this.timeoutMillis = 3000;
    this.rootView = getLayoutInflater().inflate(R.layout.corner_dlg_layout, null);
    this.frameView = this.rootView.findViewById(R.id.icon);
    this.titleView = ((TextView)this.rootView.findViewById(R.id.up_prompt));
    this.messageView = ((TextView)this.rootView.findViewById(R.id.down_prompt));
    getWindow().clearFlags(2);
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getWindow().setGravity(53);
    WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
    localLayoutParams.type = 2003;
    localLayoutParams.x = ScreenScaler.scaleWidth(24);
    localLayoutParams.y = ScreenScaler.scaleHeight(24);
    getWindow().setAttributes(localLayoutParams);
    getWindow().setWindowAnimations(R.style.dialogNoAnimation);
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(this.rootView);
    ScreenScaler.scaleView(findViewById(16908290));
    this.handler = new Handler(Looper.getMainLooper());
  }
  
  @Override
  public void show()
  {
    super.show();
    if (this.frameView != null) {
      decorateView(this.frameView);
    }
    if (this.titleView != null) {
      fillTitle(this.titleView);
    }
    if (this.messageView != null) {
      fillMessage(this.messageView);
    }
    getWindow().addFlags(8);
    onPrepare();
    // a dismiss left from an earlier show must not close this one early
    this.handler.removeCallbacksAndMessages(null);
    this.handler.postDelayed(new AutoDismissTask(this), this.timeoutMillis);
  }
  
  public void onPrepare() {}
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bool = super.onTouchEvent(paramMotionEvent);
    dismiss();
    return bool;
  }
  
  @Override
  public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    if (paramKeyEvent.getAction() == 0) {
      dismiss();
    }
    return super.dispatchKeyEvent(paramKeyEvent);
  }
  
  public abstract void decorateView(View paramView);
  
  public abstract void fillTitle(TextView paramTextView);
  
  public abstract void fillMessage(TextView paramTextView);
}
