package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Callback of InstallTask's main-thread handler. InstallTask reports through its listener, not
 * through messages, so no message is consumed here and the handler's own handleMessage gets it.
 */
final class InstallHandlerCallback implements Handler.Callback
{
  @Override
  public final boolean handleMessage(Message message)
  {
    return false;
  }
}
