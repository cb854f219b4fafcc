/*
 * Extends the download record with app metadata: app name, package, icon URL, version name and
 * version code. It appends those five fields after the base Parcel layout, and
 * DownloadInfoExCreator reads them back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class DownloadInfoEx extends DownloadInfo{
	public String appName, packageName, iconUrl, versionName;
	public int versionCode;
	
	public DownloadInfoEx(String url, String appName, String versionName, int versionCode, String iconUrl, String packageName) {
		super(url);
		// The display name starts out as the app name. After unparceling, it is overwritten with
		// the name that was saved.
		this.name = appName;
		this.appName = appName;
		this.packageName = packageName;
		this.iconUrl = iconUrl;
		this.versionName = versionName;
		this.versionCode = versionCode;
	}

	public final String getFileKey() {
		return url;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeLong(currentBytes);
		dest.writeLong(totalBytes);
		dest.writeInt(status);
		dest.writeString(name);
		dest.writeInt(priority);
		dest.writeString(filePath);
		dest.writeString(appName);
		dest.writeInt(versionCode);
		dest.writeString(versionName);
		dest.writeString(packageName);
		dest.writeString(iconUrl);
	}

	public final static Parcelable.Creator<DownloadInfoEx> CREATOR = new DownloadInfoExCreator();
}
