package unnamed;

final class AutoDismissTask
  implements Runnable
{
  final TimedDialog dialog;
  
  AutoDismissTask(TimedDialog paramTimedDialog)
  {
    this.dialog = paramTimedDialog;
  }
  
  @Override
  public final void run()
  {
    if (this.dialog.isShowing()) {
      this.dialog.dismiss();
    }
  }
}
