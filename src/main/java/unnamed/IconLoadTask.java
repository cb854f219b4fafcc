package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class IconLoadTask
  implements Runnable
{
  final UpdateDialog dialog;
  final String url;
  
  IconLoadTask(UpdateDialog paramUpdateDialog, String paramString)
  {
    this.dialog = paramUpdateDialog;
    this.url = paramString;
  }
  
  @Override
  public final void run()
  {
    InputStream localInputStream = null;
    try
    {
      localInputStream = ((HttpURLConnection)new URL(this.url).openConnection()).getInputStream();
      Bitmap localBitmap = BitmapFactory.decodeStream(localInputStream);
      new Handler(Looper.getMainLooper()).post(new BitmapSetter(this, localBitmap));
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    finally
    {
      if (localInputStream != null) {
        try
        {
          localInputStream.close();
        }
        catch (IOException localIOException)
        {
          localIOException.printStackTrace();
        }
      }
    }
  }
}
