/*
 * Confirm button handler that runs the dialog's optional confirm listener first and then always
 * dismisses the dialog, even when no listener is set.
 */
package unnamed;

import android.view.View;

final class ConfirmClickListener
  implements View.OnClickListener
{
  final ConfirmDialog dialog;
  
  ConfirmClickListener(ConfirmDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.dialog.confirmListener != null) {
      this.dialog.confirmListener.onClick(view);
    }
    this.dialog.dismiss();
  }
}
