/*
 * Classifies a package against an offered version by asking the PackageManager for the installed
 * copy. One variant also folds in the download state of the offered URL. A lookup that fails for
 * any reason counts as not installed.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import tv.com.jalnotia.AppGlobal;

public final class PackageStatus {
    /**
     * Compares version codes only. An update is available only when the offered code is greater.
     * Example: installed 10, offered 12 gives UPDATE_AVAILABLE; offered 9 gives INSTALLED.
     */
    public static InstallStatus getInstallStatusForVersion(Context context, String packageName, int versionCode) {
        PackageInfo info = null;
        InstallStatus status = InstallStatus.NOT_INSTALLED;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            info = null;
        } catch (Exception e) {
        }
        if (info != null) {
            status = InstallStatus.INSTALLED;
            if (versionCode != info.versionCode && versionCode > info.versionCode) {
                status = InstallStatus.UPDATE_AVAILABLE;
            }
        }
        return status;
    }

    /**
     * With equal codes, the version names decide, and an empty offered name counts as an update.
     * Example: installed 10 "1.0" and offered 10 "1.0.1" gives UPDATE_AVAILABLE; offered 10 "1.0"
     * or any lower code gives INSTALLED.
     */
    public static InstallStatus getInstallStatus(Context context, String packageName, int versionCode, String versionName) {
        PackageInfo info = null;
        InstallStatus status = InstallStatus.NOT_INSTALLED;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            info = null;
        } catch (Exception e) {
        }
        if (info != null) {
            status = InstallStatus.INSTALLED;
            if (versionCode == info.versionCode) {
                if (TextUtils.isEmpty(versionName)) {
                    status = InstallStatus.UPDATE_AVAILABLE;
                } else if (!versionName.equals(info.versionName)) {
                    status = InstallStatus.UPDATE_AVAILABLE;
                }
            } else if (versionCode > info.versionCode) {
                status = InstallStatus.UPDATE_AVAILABLE;
            }
        }
        return status;
    }

    public static InstallStatus getInstallStatusWithDownload(Context context, String packageName, int versionCode, String versionName, String url) {
        InstallStatus status = getInstallStatus(context, packageName, versionCode, versionName);
        // Raw code 4 is used when no download info is found or the lookup throws, then mapped
        // through DownloadStatus.fromCode like the receiver's default.
        int downloadCode = 4;
        try {
            DownloadInfoEx info = AppGlobal.instance.service.TVGetDwnInfo(url);
            if (info != null) {
                downloadCode = info.getStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int downloadStatus = DownloadStatus.fromCode(downloadCode);
        // Mapped 2 gives DOWNLOADING and 3 gives DOWNLOAD_STOPPED in all three install states.
        // Mapped 1 gives DOWNLOADED when not installed and UPDATE_DOWNLOADED when an update is
        // offered, but leaves INSTALLED unchanged. Example: installed 10, offered 12, mapped 1
        // gives UPDATE_DOWNLOADED.
        switch (status) {
            case NOT_INSTALLED:
                if (downloadStatus == 2) {
                    status = InstallStatus.DOWNLOADING;
                    break;
                } else if (downloadStatus == 3) {
                    status = InstallStatus.DOWNLOAD_STOPPED;
                    break;
                } else if (downloadStatus == 1) {
                    status = InstallStatus.DOWNLOADED;
                    break;
                }
                break;
            case INSTALLED:
                if (downloadStatus == 2) {
                    status = InstallStatus.DOWNLOADING;
                    break;
                } else if (downloadStatus == 3) {
                    status = InstallStatus.DOWNLOAD_STOPPED;
                    break;
                }
                break;
            case UPDATE_AVAILABLE:
                if (downloadStatus == 2) {
                    status = InstallStatus.DOWNLOADING;
                    break;
                } else if (downloadStatus == 3) {
                    status = InstallStatus.DOWNLOAD_STOPPED;
                    break;
                } else if (downloadStatus == 1) {
                    status = InstallStatus.UPDATE_DOWNLOADED;
                    break;
                }
                break;
            default:
                break;
        }
        return status;
    }

    public static String[] getDownloadDirs() {
        // externalDownloadDir comes first, then downloadDir.
        return new String[]{AppConstants.externalDownloadDir, AppConstants.downloadDir};
    }
}
