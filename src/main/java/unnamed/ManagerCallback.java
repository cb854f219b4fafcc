/*
 * Calls a result handler makes back into its manager: three broadcasts, plus adding and removing
 * pending reinstalls keyed by package name.
 */
package unnamed;

public interface ManagerCallback {
    void addPendingApk(String packageName, ApkInfo apkInfo);

    void broadcastInstallFailed(ApkInfo apkInfo);

    void removePendingApk(String packageName);

    void broadcastInstallStarted(ApkInfo apkInfo);

    void broadcastInstallSuccess(ApkInfo apkInfo);
}
