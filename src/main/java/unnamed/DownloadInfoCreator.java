/*
 * Rebuilds a DownloadInfo from a Parcel by reading fields in the order DownloadInfo.writeToParcel
 * wrote them: url, current bytes, total bytes, status, name, priority, file path.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadInfoCreator implements Parcelable.Creator{
	@Override
	public final Object createFromParcel(Parcel source) {
		String url = source.readString();
		DownloadInfo info = new DownloadInfo(url);
		info.currentBytes = source.readLong();
		info.totalBytes = source.readLong();
		info.status = source.readInt();
		info.name = source.readString();
		info.priority = source.readInt();
		info.filePath = source.readString();
		return info;
	}

	@Override
	public final Object[] newArray(int size) {
		return new DownloadInfo[size];
	}
}
