/*
 * Tracks APKs from download through install. addDownloadInfo records each download as an ApkInfo
 * keyed by source URL. When a download finishes, onDownloadFinished fills in the file path and, if
 * autoInstall is 1, passes it to installApk. installApk either reports a failure or starts an
 * install through the shared installer. When a package is added or replaced, onPackageChanged
 * matches it against the tracked downloads, may delete the APK file, broadcasts success and posts
 * a launch on the main looper. pendingApks holds packages waiting to be reinstalled once
 * onPackageRemoved sees their uninstall.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import tv.com.jalnotia.AllinOneService;
import tv.com.jalnotia.AppGlobal;
import tv.com.jalnotia.R;

public final class InstallManager implements DownloadListener2, PackageChangeListener, ManagerCallback {
    Context context;
    /**
     * Tracked downloads keyed by source URL. An entry leaves on a remove or cancel event, when a
     * download finishes without auto-install or its info is gone, or when a matching package
     * install is seen.
     */
    public HashMap<String, ApkInfo> downloadInfos = new HashMap<>();
    public Handler handler;
    /**
     * Not set by the constructor. installApk copies whatever it holds into the shared installer's
     * installConfig on every call.
     */
    public InstallMode installMode;
    /**
     * Packages queued for reinstall after an uninstall, keyed by package name. onPackageRemoved
     * consumes them and removePendingApk drops them.
     */
    public HashMap<String, ApkInfo> pendingApks;
    public InstallResultHandler resultHandler;

    public InstallManager(Context context) {
        this.pendingApks = new HashMap<>();
        // A main-looper handler, so posted app launches run on the UI thread whichever thread
        // reports the package change.
        this.handler = new InstallManagerHandler(this, Looper.getMainLooper());
        this.context = context;
        // The result handler receives install callbacks and calls back into this manager as its
        // ManagerCallback.
        this.resultHandler = new InstallResultHandler(this.context, this);
    }

    public final void addDownloadInfo(DownloadInfoEx downloadInfoEx) {
        if (downloadInfoEx != null) {
            try {
                String sourceUrl = downloadInfoEx.getUrl();
                ApkInfo info = toApkInfo(downloadInfoEx);
                try {
                    // Entries with an empty URL are not stored. A repeated URL overwrites the
                    // earlier entry.
                    if (!TextUtils.isEmpty(sourceUrl)) {
                        this.downloadInfos.put(sourceUrl, info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void removeDownloadInfo(String sourceUrl) {
        try {
            if (!TextUtils.isEmpty(sourceUrl)) {
                this.downloadInfos.remove(sourceUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDownloadRemoved(String sourceUrl) {
        removeDownloadInfo(sourceUrl);
    }

    /**
     * Runs only for a non-empty name with PackageInfo. Both found and not-found paths broadcast
     * actionInstallSuccess and post the app launch. Only a matching tracked entry is removed and
     * may have its file deleted.
     */
    private void onPackageChanged(String packageName, PackageInfo packageInfo) {
        try {
            if (!TextUtils.isEmpty(packageName) && packageInfo != null) {
                boolean foundInDownloadItems = false;
                String infoUrl = "";
                ApkInfo apkInfo = new ApkInfo();
                apkInfo.packageName = packageName;
                // An entry with versionCode -1 matches any installed version; otherwise the codes
                // must be equal. Example: tracked 12, installed 11 is skipped and stays tracked,
                // yet apkInfo still ends up pointing at that entry for the broadcast below.
                for (Map.Entry<String, ApkInfo> entry : this.downloadInfos.entrySet()) {
                    if (entry.getValue() != null) {
                        ApkInfo info = entry.getValue();
                        if (packageName.equals(info.packageName)) {
                            apkInfo = info;
                        }
                        if (packageName.equals(info.packageName)) {
                            if (info.versionCode != -1) {
                                if (packageInfo.versionCode != info.versionCode) {
                                    continue;
                                }
                            }
                            infoUrl = entry.getKey();
                            apkInfo = entry.getValue();
                            foundInDownloadItems = true;
                            break;
                        }
                    }
                }
                // If nothing shared the package name, the broadcast carries a fresh ApkInfo
                // holding only the package name.
                if (foundInDownloadItems) {
                    this.downloadInfos.remove(infoUrl);
                    // The file is deleted only when deleteAfterInstall is 1 and
                    // AppConstants.debugEnabled is true. Paths containing "/mnt/usb" in any letter
                    // case are never touched.
                    if (apkInfo.deleteAfterInstall == 1) {
                        String filePath = apkInfo.filePath;
                        Context context = this.context;
                        if (AppConstants.debugEnabled) {
                            try {
                                if (!(TextUtils.isEmpty(filePath) || filePath.toLowerCase().contains("/mnt/usb"))) {
                                    File file = new File(filePath);
                                    if (file.isFile() && file.exists()) {
                                        String appName = "";
                                        try {
                                            // Pointing sourceDir at the archive path lets
                                            // loadLabel read the label from the APK file. If
                                            // parsing fails, the toast shows an empty name.
                                            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(filePath, 0);
                                            if (packageArchiveInfo != null && packageArchiveInfo.applicationInfo != null) {
                                                packageArchiveInfo.applicationInfo.sourceDir = filePath;
                                                packageArchiveInfo.applicationInfo.publicSourceDir = filePath;
                                                appName = (String) packageArchiveInfo.applicationInfo.loadLabel(context.getPackageManager());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The length is read before deleting because File.length
                                        // reports 0 for a file that no longer exists. It feeds the
                                        // size shown in the toast.
                                        long len = file.length();
                                        if (file.delete()) {
                                            Intent delDwnInfoIntent = new Intent(AppConstants.actionDeleteFileSuccess);
                                            if (context != null) {
                                                ToastHelper.showLong(appName + " " + context.getString(R.string.service_apk_clear_toast) + " " + FileSizeFormat.format(len));
                                                context.sendBroadcast(delDwnInfoIntent);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction(AppConstants.actionInstallSuccess);
                    broadcastIntent.putExtra(AppConstants.installFileInfoKey, apkInfo);
                    this.context.sendBroadcast(broadcastIntent);
                } else {
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction(AppConstants.actionInstallSuccess);
                    broadcastIntent.putExtra(AppConstants.installFileInfoKey, apkInfo);
                    this.context.sendBroadcast(broadcastIntent);
                }
                // This runs for every add or replace that passed the check above, whether or not a
                // tracked entry matched.
                this.handler.post(new InstallCompleteRunnable(this, apkInfo));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null input gives null. Only the identity, version, URL and name fields are copied;
     * filePath, autoInstall and deleteAfterInstall are not set here. retried starts at 0.
     */
    private static ApkInfo toApkInfo(DownloadInfoEx downloadInfoEx) {
        ApkInfo apkFileInfo = null;
        if (downloadInfoEx != null) {
            apkFileInfo = new ApkInfo();
            try {
                apkFileInfo.packageName = downloadInfoEx.packageName;
                apkFileInfo.versionName = downloadInfoEx.versionName;
                apkFileInfo.versionCode = downloadInfoEx.versionCode;
                apkFileInfo.downloadUrl = downloadInfoEx.getUrl();
                apkFileInfo.appName = downloadInfoEx.appName;
                apkFileInfo.retried = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return apkFileInfo;
    }

    /**
     * installing = 1 guards against re-entry, so a second call while the flag is set is ignored.
     * This method never clears the flag; onPackageRemoved resets it to 0 before a reinstall.
     */
    public final void installApk(ApkInfo apkInfo) {
        if (apkInfo != null) {
            if (apkInfo.installing != 1) {
                apkInfo.installing = 1;
                // The shared installer picks up this manager's mode before any install is queued.
                AppGlobal.instance.installManager.installConfig = this.installMode;
                AppInstaller appInstaller = AppGlobal.instance.installManager;
                Handler handler = this.handler;
                InstallListener listener = this.resultHandler;
                try {
                    Logger.log("size", "run  installApk " + apkInfo.packageName);
                    if (apkInfo == null) {
                        return;
                    }
                    // An APK with retried == 1 is not installed here. It goes straight to
                    // onInstallFailed with isUserCancel false, where the result handler may
                    // schedule an uninstall and reinstall.
                    if (apkInfo.retried == 1) {
                        if (listener != null) {
                            listener.onInstallFailed(apkInfo, false);
                        }
                    } else if (handler != null) {
                        // With a handler, as the constructor always provides, a SignatureCheckTask
                        // runs through AppUtils.execute. The direct install path is used only when
                        // the handler field is null.
                        AppUtils.execute(new SignatureCheckTask(appInstaller, handler, listener, apkInfo));
                    } else {
                        appInstaller.install(listener, apkInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends actionInstallStart with the ApkInfo. It is reached from the result handler's
     * onInstallPrepared.
     */
    @Override
    public final void broadcastInstallSuccess(ApkInfo apkInfo) {
        Intent intent = new Intent();
        intent.setAction(AppConstants.actionInstallStart);
        intent.putExtra(AppConstants.installFileInfoKey, apkInfo);
        this.context.sendBroadcast(intent);
    }

    /**
     * Sends actionInstallNormalStart. The result handler calls it only when the package name is
     * non-empty.
     */
    @Override
    public final void broadcastInstallStarted(ApkInfo apkInfo) {
        Intent intent = new Intent();
        intent.setAction(AppConstants.actionInstallNormalStart);
        intent.putExtra(AppConstants.installFileInfoKey, apkInfo);
        this.context.sendBroadcast(intent);
    }

    /**
     * Sends actionInstallFailed for both user-cancelled and other failures.
     */
    @Override
    public final void broadcastInstallFailed(ApkInfo apkInfo) {
        Intent intent = new Intent();
        intent.setAction(AppConstants.actionInstallFailed);
        intent.putExtra(AppConstants.installFileInfoKey, apkInfo);
        this.context.sendBroadcast(intent);
    }

    @Override
    public final void addPendingApk(String packageName, ApkInfo apkInfo) {
        try {
            // Empty package names are not queued. A repeated name replaces the earlier ApkInfo.
            if (!TextUtils.isEmpty(packageName)) {
                this.pendingApks.put(packageName, apkInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void removePendingApk(String packageName) {
        try {
            this.pendingApks.remove(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Beyond the shared add/replace handling, this also broadcasts actionUpdateApkSuccess, adding
     * the package extra only when the name is non-empty. Replaced packages do not get this
     * broadcast.
     */
    @Override
    public final void onPackageAdded(String packageName, PackageInfo packageInfo) {
        onPackageChanged(packageName, packageInfo);
        try {
            if (this.context != null) {
                Intent intent = new Intent(AppConstants.actionUpdateApkSuccess);
                if (!TextUtils.isEmpty(packageName)) {
                    intent.putExtra(AppConstants.packageNameKey, packageName);
                }
                this.context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPackageReplaced(String packageName, PackageInfo packageInfo) {
        onPackageChanged(packageName, packageInfo);
    }

    /**
     * Closes the uninstall-then-reinstall cycle. Resetting installing to 0 lets installApk's guard
     * pass. Removing the entry stops a later removal of the same package from reinstalling again.
     * A null entry is still removed.
     */
    @Override
    public final void onPackageRemoved(String packageName) {
        if (!TextUtils.isEmpty(packageName) && this.pendingApks.containsKey(packageName)) {
            ApkInfo info = this.pendingApks.get(packageName);
            if (info != null) {
                info.installing = 0;
                installApk(info);
            }
            this.pendingApks.remove(packageName);
        }
    }

    @Override
    public final void onDownloadCancelled(String sourceUrl) {
        removeDownloadInfo(sourceUrl);
    }

    @Override
    public final void onDownloadFinished(String sourceUrl) {
        try {
            // URLs that were never tracked are ignored.
            if (this.downloadInfos.containsKey(sourceUrl)) {
                ApkInfo apkInfo = this.downloadInfos.get(sourceUrl);
                DownloadInfo downloadInfo = AllinOneService.downloadManager.getDownloadInfo(sourceUrl);
                if (apkInfo == null || downloadInfo == null) {
                    this.downloadInfos.remove(sourceUrl);
                    return;
                }
                apkInfo.filePath = downloadInfo.getFilePath();
                // When auto-installing, the entry stays tracked so the later package-added event
                // can match it and remove it.
                if (apkInfo.autoInstall == 1) {
                    installApk(apkInfo);
                    return;
                } else {
                    this.downloadInfos.remove(sourceUrl);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
