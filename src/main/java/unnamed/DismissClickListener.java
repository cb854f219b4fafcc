/*
 * Back button handler for the update prompt that dismisses the activity's shared dialog, but only
 * after checking that it exists and is showing.
 */
package unnamed;

import android.view.View;

import tv.com.jalnotia.MainAct;

final class DismissClickListener
  implements View.OnClickListener
{
  final UpdateDialog dialog;
  
  DismissClickListener(UpdateDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    if ((MainAct.getDialog(this.dialog.activity) != null) && (MainAct.getDialog(this.dialog.activity).isShowing())) {
      MainAct.getDialog(this.dialog.activity).dismiss();
    }
  }
}
