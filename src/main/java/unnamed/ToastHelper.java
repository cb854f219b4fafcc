package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import tv.com.jalnotia.R;

/**
 * Toasts for code without a context of its own: they use the application context that
 * AppInitializer keeps. Callers run on worker threads too, so the toast is shown from the main
 * looper.
 */
public final class ToastHelper
{
  public static void showShort(String text)
  {
    show(AppInitializer.context, text, Toast.LENGTH_SHORT);
  }

  public static void showLong(String text)
  {
    show(AppInitializer.context, text, Toast.LENGTH_LONG);
  }

  public static void showDefaultMessage(Context context)
  {
    show(context, context.getString(R.string.calvatix_failed_sd), Toast.LENGTH_SHORT);
  }

  private static void show(final Context context, final CharSequence text, final int duration)
  {
    new Handler(Looper.getMainLooper()).post(new Runnable()
    {
      @Override
      public void run()
      {
        Toast.makeText(context, text, duration).show();
      }
    });
  }
}
