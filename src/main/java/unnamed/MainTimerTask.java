/*
 * Timer task that clears the main activity's pending-exit state when it fires, running on the
 * timer thread.
 */
package unnamed;

import java.util.TimerTask;

import tv.com.jalnotia.MainAct;

public final class MainTimerTask extends TimerTask
{
  final MainAct activity;
  
  public MainTimerTask(MainAct activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    MainAct.clearExitPending(this.activity);
  }
}
