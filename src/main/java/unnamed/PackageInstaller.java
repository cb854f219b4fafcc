/*
 * Installs an APK file by trying up to three routes in order: ADB, then the system installer
 * activity, then root. It returns 1 when ADB or root succeeds, 2 when the installer activity was
 * launched, -3 for a missing or empty file, and -1000000 for other failures or a null mode.
 * failCount is static, so ADB failures are counted across all calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public final class PackageInstaller {
    public static int failCount = 0;

    // Tries ADB first, then the system installer, then root.
    public static final int installApk(InstallMode installMode, Context context, String filePath) {
        int result = 1;
        try {
            // Walks from the file up through each parent, making every level world-readable and
            // every directory traversable, so another process can reach the file.
            for (File file = new File(filePath); file != null; file = file.getParentFile()) {
                file.setReadable(true, false);
                if (file.isDirectory()) {
                    file.setExecutable(true, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (installMode != null) {
            int showInstallUIReturnCode;
            // ADB is tried only while no ADB install has failed yet, or when there is no installer
            // activity to fall back to. Example: after one ADB failure on a device with an
            // installer, later calls skip ADB.
            if ((failCount == 0 || !installMode.hasInstallerActivity()) && ADBHelper.getInstance(context).isConnected()) {
                Log.d("PackageUtils_test", " can install adb 0");
                if (ADBHelper.getInstance(context).installApk(context, filePath) == 0) {
                    showInstallUIReturnCode = 1;
                } else {
                    failCount++;
                    showInstallUIReturnCode = -1000000;
                }
            } else {
                showInstallUIReturnCode = -1000000;
            }
            // The installer activity runs when ADB was skipped or failed.
            if (showInstallUIReturnCode != 1 && installMode.hasInstallerActivity()) {
                Log.d("PackageUtils_test", " can install system ");
                showInstallUIReturnCode = startInstallActivity(context, filePath);
            }
            // Root is tried only when neither ADB succeeded (1) nor the activity launched (2).
            // Without root, the earlier code, -1000000 or -3, is returned.
            if (showInstallUIReturnCode != 1 && showInstallUIReturnCode != 2 && RootAccess.getInstance().isRoot()) {
                Log.d("PackageUtils_test", " can install root ");
                if (filePath == null || filePath.length() == 0) {
                    result = -3;
                } else {
                    File apkFile = new File(filePath);
                    if (apkFile.length() <= 0 || !apkFile.exists() || !apkFile.isFile()) {
                        result = -3;
                    } else {
                        CommandResult installResult = RootAccess.getInstance().installPackage(filePath, "a");
                        // Root counts as success only when its output contains "success" in any
                        // case. Success leaves result at its initial 1.
                        if (installResult == null || installResult.output == null || !installResult.output.toLowerCase().contains("success")) {
                            result = -1000000;
                        }
                    }
                }
            } else {
                result = showInstallUIReturnCode;
            }
        } else {
            result = -1000000;
        }
        return result;
    }

    /**
     * A return of 2 means only that the activity started, not that the install finished. An empty
     * path or a launch exception gives -3.
     */
    private static int startInstallActivity(Context context, String filePath) {
        if (filePath == null || filePath.length() <= 0) {
            return -3;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return 2;
        } catch (Exception e) {
            e.printStackTrace();
            return -3;
        }
    }
}
