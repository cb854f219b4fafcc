/*
 * Package add, replace and remove events keyed by package name. Add and replace also carry the
 * installed PackageInfo.
 */
package unnamed;

import android.content.pm.PackageInfo;

public interface PackageChangeListener {
    void onPackageAdded(String packageName, PackageInfo packageInfo);

    void onPackageRemoved(String packageName);

    void onPackageReplaced(String packageName, PackageInfo packageInfo);
}
