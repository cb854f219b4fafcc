package unnamed;

import android.content.Context;

public final class AppInitializer
{
  // The application context, for code that has none of its own (ToastHelper).
  public static Context context;

  public static void init(Context context)
  {
    AppInitializer.context = context.getApplicationContext();
  }
}
