package unnamed;

import android.view.View;

import tv.com.jalnotia.MainAct;

final class DismissClickListener
  implements View.OnClickListener
{
  final UpdateDialog dialog;
  
  DismissClickListener(UpdateDialog paramUpdateDialog)
  {
    this.dialog = paramUpdateDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if ((MainAct.getDialog(this.dialog.activity) != null) && (MainAct.getDialog(this.dialog.activity).isShowing())) {
      MainAct.getDialog(this.dialog.activity).dismiss();
    }
  }
}
