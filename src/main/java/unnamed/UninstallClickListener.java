/*
 * Positive-button handler for the signature-conflict dialog. It asks the service binder to
 * uninstall the package, then records the APK as pending, so InstallManager's onPackageRemoved
 * reinstalls it once the removal is seen. The two steps are caught separately, so a failed
 * uninstall request still queues the package. The handler's context must be the AllinOneService
 * instance for the cast to work.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import tv.com.jalnotia.AllinOneService;

final class UninstallClickListener implements View.OnClickListener {
    final InstallResultHandler resultHandler;
    final ApkInfo apk;

    UninstallClickListener(InstallResultHandler resultHandler, ApkInfo apk) {
        this.resultHandler = resultHandler;
        this.apk = apk;
    }

    @Override
    public final void onClick(View view) {
        try {
            ((AllinOneService) resultHandler.context).binder.remoteUninstallApk(apk.packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (resultHandler.callback != null && apk != null && !TextUtils.isEmpty(apk.packageName)) {
                resultHandler.callback.addPendingApk(apk.packageName, apk);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
