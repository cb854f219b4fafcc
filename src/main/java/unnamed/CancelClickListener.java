package unnamed;

import android.view.View;

final class CancelClickListener
  implements View.OnClickListener
{
  final ConfirmDialog dialog;
  
  CancelClickListener(ConfirmDialog paramConfirmDialog)
  {
    this.dialog = paramConfirmDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (this.dialog.cancelListener != null) {
      this.dialog.cancelListener.onClick(paramView);
    }
    this.dialog.dismiss();
  }
}
