package unnamed;

/**
 * Keeps ADBHelper connected to the device's adb daemon: while the connection is down it tries
 * again every few seconds, so a daemon that starts (or restarts) later is picked up.
 */
public final class AdbWatchdogThread extends Thread
{
  private static final long checkIntervalMillis = 2000;
  final ADBHelper helper;

  public AdbWatchdogThread(ADBHelper helper)
  {
    super("adb-watchdog");
    this.helper = helper;
    setDaemon(true);
  }

  @Override
  public final void run()
  {
    while (!isInterrupted()) {
      if (!helper.isConnected()) {
        helper.connect();
      }
      try {
        sleep(checkIntervalMillis);
      } catch (InterruptedException e) {
        return;
      }
    }
  }
}
