/*
 * Handler bound, through the no-argument Handler constructor, to the looper of the thread that
 * creates the InstallMode. It shows the default toast for message 0 and ignores every other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class InstallModeHandler extends Handler {
    final InstallMode owner;

    InstallModeHandler(InstallMode owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ToastHelper.showDefaultMessage(this.owner.context);
                break;
            default:
                break;
        }
    }
}
