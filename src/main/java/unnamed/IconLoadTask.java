/*
 * Downloads the update dialog's icon in the background. It fetches the URL over HTTP, decodes a
 * bitmap and posts it to the main looper, since views may only be changed there.
 */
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
  
  IconLoadTask(UpdateDialog dialog, String url)
  {
    this.dialog = dialog;
    this.url = url;
  }
  
  @Override
  public final void run()
  {
    InputStream in = null;
    try
    {
      in = ((HttpURLConnection)new URL(this.url).openConnection()).getInputStream();
      Bitmap bitmap = BitmapFactory.decodeStream(in);
      new Handler(Looper.getMainLooper()).post(new BitmapSetter(this, bitmap));
    }
    catch (Throwable t)
    {
      // Any failure, including a bad URL or a network error, is only printed, and the icon view
      // keeps its old image.
      t.printStackTrace();
    }
    finally
    {
      // Closing in finally releases the stream whether decoding succeeded or threw.
      if (in != null) {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
