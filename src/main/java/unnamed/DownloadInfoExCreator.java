/*
 * Reads a DownloadInfoEx from a Parcel in the order DownloadInfoEx.writeToParcel wrote it, then
 * builds the object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadInfoExCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		String url = source.readString();
		long currentBytes = source.readLong();
		long totalBytes = source.readLong();
		int status = source.readInt();
		String name = source.readString();
		int priority = source.readInt();
		String filePath = source.readString();
		String appName = source.readString();
		int versionCode = source.readInt();
		String versionName = source.readString();
		String packageName = source.readString();
		String iconUrl = source.readString();
		
		// All fields are read first because the constructor needs the app fields, which sit after
		// the base fields. The base fields are then copied in, replacing the constructor's status
		// 4 and its app-name display name.
		DownloadInfoEx info = new DownloadInfoEx(url, appName, versionName, versionCode, iconUrl, packageName);
		info.currentBytes = currentBytes;
		info.totalBytes = totalBytes;
		info.status = status;
		info.name = name;
		info.priority = priority;
		info.filePath = filePath;
		
		return info;
	}

	@Override
	public final Object[] newArray(int size) {
		return new DownloadInfoEx[size];
	}
}
