/*
 * Delayed retry step posted by the result handler. It asks the service binder to uninstall the
 * package, then resets retried to 0 and queues the APK as pending, so the removal event leads to a
 * fresh install attempt rather than another immediate failure. If the uninstall call throws,
 * nothing is queued.
 */
package unnamed;

import android.text.TextUtils;

import tv.com.jalnotia.AllinOneService;

final class UninstallRunnable implements Runnable {
    final InstallResultHandler resultHandler;
    final ApkInfo apk;

    UninstallRunnable(InstallResultHandler resultHandler, ApkInfo apk) {
        this.resultHandler = resultHandler;
        this.apk = apk;
    }

    @Override
    public final void run() {
        try {
            ((AllinOneService) resultHandler.context).binder.remoteUninstallApk(apk.packageName);
            if (resultHandler.callback != null && apk != null && !TextUtils.isEmpty(apk.packageName)) {
                apk.retried = 0;
                resultHandler.callback.addPendingApk(apk.packageName, apk);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
