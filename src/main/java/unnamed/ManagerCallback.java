package unnamed;

public interface ManagerCallback {
    void addPendingApk(String str, ApkInfo apkInfo);

    void broadcastInstallFailed(ApkInfo apkInfo);

    void removePendingApk(String str);

    void broadcastInstallStarted(ApkInfo apkInfo);

    void broadcastInstallSuccess(ApkInfo apkInfo);
}
