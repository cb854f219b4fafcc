package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Opens the page a key names: the key is an intent action.
 */
public final class PageRouter
{
  private static final PageRouter instance = new PageRouter();

  public static PageRouter getInstance()
  {
    return instance;
  }

  public final void route(String key, Bundle extras)
  {
    if (TextUtils.isEmpty(key)) {
      return;
    }
    Context context = AppInitializer.context;
    Intent intent = new Intent(key);
    if (extras != null) {
      intent.putExtras(extras);
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // A key that no installed page handles is left alone.
    if (context.getPackageManager().resolveActivity(intent, 0) != null) {
      context.startActivity(intent);
    }
  }
}
