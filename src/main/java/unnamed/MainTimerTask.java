package unnamed;

import java.util.TimerTask;

import tv.com.jalnotia.MainAct;

public final class MainTimerTask extends TimerTask
{
  final MainAct activity;
  
  public MainTimerTask(MainAct paramMainAct)
  {
    this.activity = paramMainAct;
  }
  
  @Override
  public final void run()
  {
    MainAct.clearExitPending(this.activity);
  }
}
