package unnamed;

import android.content.pm.PackageInfo;

public interface PackageChangeListener {
    void onPackageAdded(String str, PackageInfo packageInfo);

    void onPackageRemoved(String str);

    void onPackageReplaced(String str, PackageInfo packageInfo);
}
