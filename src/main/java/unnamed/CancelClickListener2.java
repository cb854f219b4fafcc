/*
 * Negative-button handler for the signature-conflict dialog: a click removes the APK's package
 * from the pending-reinstall map through the result handler's callback, so a later removal of that
 * package does not start an install.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    final InstallResultHandler resultHandler;
    final ApkInfo apk;

    CancelClickListener2(InstallResultHandler resultHandler, ApkInfo apk) {
        this.resultHandler = resultHandler;
        this.apk = apk;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (resultHandler.callback != null && apk != null && !TextUtils.isEmpty(apk.packageName)) {
                resultHandler.callback.removePendingApk(apk.packageName);
            }
        } catch (Exception e) {
        }
    }
}
