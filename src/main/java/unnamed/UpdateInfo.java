/*
 * Carries one offered app through a Parcel: eight strings, the serial int, the md5 string and the
 * fallback url array. Because a Parcel holds no field names, writeToParcel and createFromParcel
 * must read and write in the same order with the same types. A new field has to be added at the
 * same place in both. Null strings and a null array come back as null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app the promotion server offers (UpdateChecker fills it from the decrypted reply); it rides
 * to the dialog's handler in a Bundle.
 */
public final class UpdateInfo
  implements Parcelable
{
  public static final Parcelable.Creator<UpdateInfo> CREATOR = new Parcelable.Creator<UpdateInfo>()
  {
    @Override
    public UpdateInfo createFromParcel(Parcel source)
    {
      UpdateInfo info = new UpdateInfo();
      info.name = source.readString();
      info.packageName = source.readString();
      info.url = source.readString();
      info.iconUrl = source.readString();
      info.title = source.readString();
      info.content = source.readString();
      info.downButton = source.readString();
      info.cancelButton = source.readString();
      // This readInt pairs with writeInt(serial). Moving it out of step with the writes would
      // shift every later read onto the wrong value.
      info.serial = source.readInt();
      info.md5 = source.readString();
      info.fallbackUrls = source.createStringArray();
      return info;
    }
    
    @Override
    public UpdateInfo[] newArray(int size)
    {
      return new UpdateInfo[size];
    }
  };
  public String name;
  public String packageName;
  public String url;
  public String iconUrl;
  public String title;
  public String content;
  public String downButton;
  public String cancelButton;
  /**
   * Passed to the subclass's updateAdvSerial; show does nothing when that returns false.
   */
  public int serial;
  public String md5;
  public String[] fallbackUrls;
  
  @Override
  public final int describeContents()
  {
    // The parcel holds no file descriptors, so no content flags are set.
    return 0;
  }
  
  @Override
  public final void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.name);
    dest.writeString(this.packageName);
    dest.writeString(this.url);
    dest.writeString(this.iconUrl);
    dest.writeString(this.title);
    dest.writeString(this.content);
    dest.writeString(this.downButton);
    dest.writeString(this.cancelButton);
    dest.writeInt(this.serial);
    dest.writeString(this.md5);
    dest.writeStringArray(this.fallbackUrls);
  }
}
