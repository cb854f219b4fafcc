package unnamed;

import android.view.View;

final class ConfirmClickListener
  implements View.OnClickListener
{
  final ConfirmDialog dialog;
  
  ConfirmClickListener(ConfirmDialog paramConfirmDialog)
  {
    this.dialog = paramConfirmDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (this.dialog.confirmListener != null) {
      this.dialog.confirmListener.onClick(paramView);
    }
    this.dialog.dismiss();
  }
}
