/*
 * Decides which install routes are available for a context. canInstallSilently reports whether the
 * ADB helper is connected. hasInstallerActivity reports whether some activity handles viewing an
 * APK file URI. Its handler shows a default toast for message 0.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

public final class InstallMode {
    private final String modeKey = "market.install.mode.3_0_5";
    private final String modeName = "InstallMode";
    private final int mode = 0;
    Context context;
    private Handler handler;
    private final String installerPackage = "com.android.packageinstaller";

    public InstallMode(Context context) {
        this.handler = new InstallModeHandler(this);
        this.context = context;
    }

    public final boolean canInstallSilently() {
        boolean isConnected;
        synchronized (this) {
            // Synchronized on this instance, so concurrent callers query the ADB helper one at a
            // time.
            isConnected = ADBHelper.getInstance(this.context).isConnected();
        }
        return isConnected;
    }

    public final boolean hasInstallerActivity() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.parse("file://"), "application/vnd.android.package-archive");
        return this.context.getPackageManager().resolveActivity(intent, 0) != null;
    }
}
