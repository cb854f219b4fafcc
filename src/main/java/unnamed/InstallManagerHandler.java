/*
 * Main-looper handler owned by InstallManager. It only serves as a target for posted runnables,
 * because handleMessage ignores every message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class InstallManagerHandler extends Handler {
    final InstallManager manager;

    InstallManagerHandler(InstallManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message message) {
    }
}
