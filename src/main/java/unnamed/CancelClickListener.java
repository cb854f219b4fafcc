/*
 * Cancel button handler that runs the dialog's optional cancel listener first and then always
 * dismisses the dialog, even when no listener is set.
 */
package unnamed;

import android.view.View;

final class CancelClickListener
  implements View.OnClickListener
{
  final ConfirmDialog dialog;
  
  CancelClickListener(ConfirmDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.dialog.cancelListener != null) {
      this.dialog.cancelListener.onClick(view);
    }
    this.dialog.dismiss();
  }
}
