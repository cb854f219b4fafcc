/*
 * Turns install results into callback broadcasts and follow-up actions. Prepared, started and
 * failed results become ManagerCallback broadcasts. A success posts an app-info dialog on the main
 * looper. A non-cancel failure for a package already installed either schedules an uninstall after
 * 500 ms when retried is 1, or, for non-system apps, shows a dialog whose buttons queue or drop
 * the pending reinstall.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import tv.com.jalnotia.AppGlobal;

public final class InstallResultHandler implements InstallListener {
    ManagerCallback callback;
    Context context;
    /**
     * One main-looper handler serves the dialog posts and the delayed uninstall.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    public InstallMode installMode;

    public InstallResultHandler(Context context, ManagerCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onInstallSuccess(ApkInfo apkInfo) {
        if (apkInfo != null) {
            final String packageName = apkInfo.packageName;
            // installs run on worker threads; the hint is a dialog, so it is shown from the main looper
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    new AppInfoDialog(context, packageName).show();
                }
            });
        }
    }

    @Override
    public final void onInstallFailed(ApkInfo apkInfo, boolean isUserCancel) {
        try {
            if (apkInfo != null) {
                Logger.log("selfup", apkInfo.packageName + " install failed! and tag is " + apkInfo.tag);
                // Both branches send the failure broadcast. Only non-cancel failures go on to the
                // already-installed handling.
                if (isUserCancel) {
                    if (this.callback != null && apkInfo != null) {
                        this.callback.broadcastInstallFailed(apkInfo);
                    }
                } else {
                    if (this.callback != null && apkInfo != null) {
                        this.callback.broadcastInstallFailed(apkInfo);
                    }
                    // Already installed: a retry uninstalls and reinstalls, otherwise ask the user about the signature conflict
                    if (AppGlobal.instance.installManager.isPackageInstalled(apkInfo.packageName)) {
                        if (apkInfo.retried == 1) {
                            try {
                                Logger.log("lottery", apkInfo.packageName + " 已经安装，开始卸载重装");
                                // Runs after 500 ms on the main looper. The runnable resets
                                // retried to 0 and queues the APK, so removing the package
                                // triggers a fresh install.
                                this.handler.postDelayed(new UninstallRunnable(this, apkInfo), 500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (apkInfo.isSystemApp != 1) {
                            Logger.log("lottery", apkInfo.packageName + " 已经安装，非系统应用，签名冲突，弹出签名冲突弹框");
                            final String appName = apkInfo != null ? apkInfo.appName : "";
                            // an install that fails on its worker thread reports here; the dialog needs the main looper
                            this.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    new MessageDialog(context).setMessage(appName).setPositiveListener(new UninstallClickListener(InstallResultHandler.this, apkInfo)).setNegativeListener(new CancelClickListener2(InstallResultHandler.this, apkInfo)).show();
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onInstallStarted(ApkInfo apkInfo) {
        // An empty package name sends no start broadcast.
        if (this.callback != null && apkInfo != null && !TextUtils.isEmpty(apkInfo.packageName)) {
            this.callback.broadcastInstallStarted(apkInfo);
        }
    }

    @Override
    public final void onInstallPrepared(ApkInfo apkInfo) {
        // Forwards to broadcastInstallSuccess, which sends the install-start action.
        if (this.callback != null && apkInfo != null) {
            this.callback.broadcastInstallSuccess(apkInfo);
        }
    }
}
