/*
 * Runs the dialog's positive listener if one is set, then always dismisses the dialog. The
 * listener is read at click time.
 */
package unnamed;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener
{
  final MessageDialog dialog;

  PositiveClickListener(MessageDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
  	if (dialog.positiveListener != null)
  	{
  		dialog.positiveListener.onClick(view);
  	}
    dialog.dismiss();
  }
}
