/*
 * Delayed task posted by TimedDialog.show that closes the dialog only if it is still showing.
 */
package unnamed;

final class AutoDismissTask
  implements Runnable
{
  final TimedDialog dialog;
  
  AutoDismissTask(TimedDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void run()
  {
    if (this.dialog.isShowing()) {
      this.dialog.dismiss();
    }
  }
}
