/*
 * Runnable that later hands a URL to the activity's notifier as a new task, together with the
 * activity's listener.
 */
package unnamed;

import tv.com.jalnotia.BaseAct;

public final class DeferredCall
  implements Runnable
{
  final BaseAct activity;
  final String argument;
  
  public DeferredCall(BaseAct activity, String url)
  {
    this.activity = activity;
    this.argument = url;
  }
  
  @Override
  public final void run()
  {
    this.activity.notifier.addTask(this.argument, BaseAct.getListener(this.activity));
  }
}
