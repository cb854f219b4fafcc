/*
 * Installs each ApkInfo in array order on whichever thread runs the task, reporting through the
 * listener. Each install is preceded by a prepared call, then followed by success, started or
 * failed depending on PackageInstaller.installApk's result. Null entries are skipped. A null
 * listener only silences the reports; the installs still run.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InstallTask implements Runnable {
    private Context context;
    private InstallListener listener;
    private InstallMode installMode;
    private ApkInfo[] apks;
    public Handler handler;

    public InstallTask(InstallMode installMode, Context context, InstallListener listener, ApkInfo... apks) {
        this.installMode = installMode;
        this.context = context;
        this.listener = listener;
        this.apks = apks;
        // Bound to the main looper, so work posted here runs on the UI thread whichever thread
        // built the task.
        this.handler = new Handler(Looper.getMainLooper(), new InstallHandlerCallback());
    }

    @Override
    public final void run() {
        if (this.apks != null) {
            for (ApkInfo info : this.apks) {
                if (info != null) {
                    if (this.listener != null) {
                        this.listener.onInstallPrepared(info);
                    }
                    // Result 1 reports success and 2 reports that the install started. Every other
                    // value is logged and reported as a failure, with false as the second
                    // argument.
                    switch (PackageInstaller.installApk(this.installMode, this.context, info.filePath)) {
                        case 1:
                            if (this.listener != null) {
                                this.listener.onInstallSuccess(info);
                            }
                            break;
                        case 2:
                            if (this.listener != null) {
                                this.listener.onInstallStarted(info);
                            }
                            break;
                        default:
                            if (this.listener != null) {
                                Logger.log("size", "install(ApkFileInfo info) default: ");
                                this.listener.onInstallFailed(info, false);
                            }
                            break;
                    }
                }
            }
        }
    }
}
