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
    public UpdateInfo createFromParcel(Parcel paramParcel)
    {
      UpdateInfo localUpdateInfo = new UpdateInfo();
      localUpdateInfo.name = paramParcel.readString();
      localUpdateInfo.packageName = paramParcel.readString();
      localUpdateInfo.url = paramParcel.readString();
      localUpdateInfo.iconUrl = paramParcel.readString();
      localUpdateInfo.title = paramParcel.readString();
      localUpdateInfo.content = paramParcel.readString();
      localUpdateInfo.downButton = paramParcel.readString();
      localUpdateInfo.cancelButton = paramParcel.readString();
      localUpdateInfo.serial = paramParcel.readInt();
      localUpdateInfo.md5 = paramParcel.readString();
      localUpdateInfo.fallbackUrls = paramParcel.createStringArray();
      return localUpdateInfo;
    }
    
    @Override
    public UpdateInfo[] newArray(int paramInt)
    {
      return new UpdateInfo[paramInt];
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
  public int serial;
  public String md5;
  public String[] fallbackUrls;
  
  @Override
  public final int describeContents()
  {
    return 0;
  }
  
  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.name);
    paramParcel.writeString(this.packageName);
    paramParcel.writeString(this.url);
    paramParcel.writeString(this.iconUrl);
    paramParcel.writeString(this.title);
    paramParcel.writeString(this.content);
    paramParcel.writeString(this.downButton);
    paramParcel.writeString(this.cancelButton);
    paramParcel.writeInt(this.serial);
    paramParcel.writeString(this.md5);
    paramParcel.writeStringArray(this.fallbackUrls);
  }
}
