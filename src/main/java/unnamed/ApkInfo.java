/*
 * Mutable value object for one apk install, made Parcelable so it can travel across processes and
 * in intent extras. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order and with the same types. A new field has to be added at the same position in both.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One apk to install: where it came from, where its file is, and the flags of its install. It
 * crosses the AIDL interface and rides in the install broadcasts, so every field is parcelled.
 */
public final class ApkInfo implements Parcelable
{
  public String packageName;
  public String appName;
  public String versionName;
  // -1: version unknown, any installed version counts as this one
  public int versionCode = -1;
  public String downloadUrl;
  public String downloadKey;
  public String filePath;
  public String fileName;
  /**
   * The mode and the flag fields below are plain ints, so each is a single writeInt and readInt in
   * the parcel.
   */
  public int installMode;
  public int installing;
  public int retried;
  public int autoInstall;
  public int deleteAfterInstall;
  public int isSystemApp;
  public String tag;

  public ApkInfo()
  {
  }

  @Override
  public int describeContents()
  {
    // No field holds a file descriptor, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // Strings may be null: writeString records the null and readString returns it, so null fields
    // survive the round trip.
    dest.writeString(packageName);
    dest.writeString(appName);
    dest.writeString(versionName);
    dest.writeInt(versionCode);
    dest.writeString(downloadUrl);
    dest.writeString(downloadKey);
    dest.writeString(filePath);
    dest.writeString(fileName);
    dest.writeInt(installMode);
    dest.writeInt(installing);
    dest.writeInt(retried);
    dest.writeInt(autoInstall);
    dest.writeInt(deleteAfterInstall);
    dest.writeInt(isSystemApp);
    dest.writeString(tag);
  }

  public static final Parcelable.Creator<ApkInfo> CREATOR = new Parcelable.Creator<ApkInfo>()
  {
    @Override
    public ApkInfo createFromParcel(Parcel source)
    {
      // Reads must mirror writeToParcel exactly; one field read out of order shifts every field
      // after it.
      ApkInfo info = new ApkInfo();
      info.packageName = source.readString();
      info.appName = source.readString();
      info.versionName = source.readString();
      info.versionCode = source.readInt();
      info.downloadUrl = source.readString();
      info.downloadKey = source.readString();
      info.filePath = source.readString();
      info.fileName = source.readString();
      info.installMode = source.readInt();
      info.installing = source.readInt();
      info.retried = source.readInt();
      info.autoInstall = source.readInt();
      info.deleteAfterInstall = source.readInt();
      info.isSystemApp = source.readInt();
      info.tag = source.readString();
      return info;
    }

    @Override
    public ApkInfo[] newArray(int size)
    {
      // Required by Parcelable for creating arrays of this type.
      return new ApkInfo[size];
    }
  };
}
