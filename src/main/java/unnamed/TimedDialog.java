/*
 * Base for small corner popups that close themselves. The constructor builds the window and the
 * layout. show() lets subclasses fill the icon frame, title and message views, lets onPrepare
 * adjust timeoutMillis, and then schedules AutoDismissTask on the main-thread handler. A touch or
 * any key press also dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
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
  
  public TimedDialog(Context context)
  {
    super(context, R.style.dialog);
    this.timeoutMillis = 3000;
    this.rootView = getLayoutInflater().inflate(R.layout.corner_dlg_layout, null);
    this.frameView = this.rootView.findViewById(R.id.icon);
    this.titleView = ((TextView)this.rootView.findViewById(R.id.up_prompt));
    this.messageView = ((TextView)this.rootView.findViewById(R.id.down_prompt));
    // No dimming and a transparent background, so the popup sits over the screen without darkening
    // it.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Pinned to the top-right corner and offset by 24 scaled units on each axis.
    getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    params.x = ScreenScaler.scaleWidth(24);
    params.y = ScreenScaler.scaleHeight(24);
    getWindow().setAttributes(params);
    getWindow().setWindowAnimations(R.style.dialogNoAnimation);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(this.rootView);
    ScreenScaler.scaleView(findViewById(android.R.id.content));
    // Dialog.show runs onCreate on the first show, so this handler exists by the time show posts
    // the dismiss task.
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
    // Not focusable once shown, so the popup does not take input focus from the window beneath it.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    // Called after the fill methods and before scheduling, so any timeout changed here is the one
    // used.
    onPrepare();
    // a dismiss left from an earlier show must not close this one early
    this.handler.removeCallbacksAndMessages(null);
    this.handler.postDelayed(new AutoDismissTask(this), this.timeoutMillis);
  }
  
  public void onPrepare() {}
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean handled = super.onTouchEvent(event);
    dismiss();
    return handled;
  }
  
  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    // Dismisses on key down but still dispatches the event, so the key keeps its normal effect.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      dismiss();
    }
    return super.dispatchKeyEvent(event);
  }
  
  public abstract void decorateView(View view);
  
  public abstract void fillTitle(TextView textView);
  
  public abstract void fillMessage(TextView textView);
}
