/*
 * Holds one download's URL, byte progress, status, priority, display name and file path, and
 * flattens them to a Parcel so they can be passed between components. DownloadInfoCreator reads
 * the fields back in exactly the order writeToParcel writes them, so the two must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadInfo implements Parcelable {
	protected String url;
    protected long currentBytes, totalBytes;
    protected int status, priority;
    protected String name, filePath;

    public DownloadInfo(String url) {
		this.url = url;
        // New instances start at status 4. The manager writes the same value when it clears a
        // stale or missing download.
        this.status = 4;
	}

	public final int getStatus(){
		return this.status;
	}
	public final void setStatus(int status){
		this.status = status;
	}
	public final String getUrl() {
		return this.url;
	}
	public final long getTotalBytes() {
		return this.totalBytes;
	}
	public final void setTotalBytes(long bytes) {
		this.totalBytes = bytes;
	}
	public final long getCurrentBytes() {
		// Only currentBytes is read and written under the instance lock. No other field here is
		// synchronized.
		synchronized (this) {
			return this.currentBytes;	
		}
	}
	public final void setCurrentBytes(long currentBytes) {
		synchronized (this) {
			this.currentBytes = currentBytes;	
		}
	}
	public final String getName() {
		return this.name;
	}
	public final void setName(String name){
		this.name = name;
	}
	public final String getFilePath(){
		return this.filePath;
	}
	public final void setFilePath(String path) {
		this.filePath = path;
	}
	public final int getPriority(){
		return this.priority;
	}
	public final void setPriority(int priority) {
		this.priority = priority;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeLong(currentBytes);
		dest.writeLong(totalBytes);
		dest.writeInt(status);
		dest.writeString(name);
		dest.writeInt(priority);
		dest.writeString(filePath);
	}

	public static final Parcelable.Creator<DownloadInfo> CREATOR = new DownloadInfoCreator();
}
