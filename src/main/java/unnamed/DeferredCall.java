package unnamed;

import tv.com.jalnotia.BaseAct;

public final class DeferredCall
  implements Runnable
{
  final BaseAct activity;
  final String argument;
  
  public DeferredCall(BaseAct paramBaseAct, String paramString)
  {
    this.activity = paramBaseAct;
    this.argument = paramString;
  }
  
  @Override
  public final void run()
  {
    this.activity.notifier.addTask(this.argument, BaseAct.getListener(this.activity));
  }
}
