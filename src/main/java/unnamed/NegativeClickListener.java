/*
 * Runs the dialog's negative listener if one is set, then always dismisses the dialog. The
 * listener is read at click time.
 */
package unnamed;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener
{
  final MessageDialog dialog;

  NegativeClickListener(MessageDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
  	if (dialog.negativeListener != null)
  	{
  		dialog.negativeListener.onClick(view);
  	}
    dialog.dismiss();
  }
}
