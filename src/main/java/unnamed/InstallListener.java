/*
 * Install lifecycle callbacks. The flag on onInstallFailed separates a user cancel from other
 * failures.
 */
package unnamed;

public interface InstallListener {
    void onInstallFailed(ApkInfo apkInfo, boolean isUserCancel);

    void onInstallPrepared(ApkInfo apkInfo);

    void onInstallStarted(ApkInfo apkInfo);

    void onInstallSuccess(ApkInfo apkInfo);
}
