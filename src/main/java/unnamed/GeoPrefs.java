/*
 * Reads the user's region from the "geo" preferences file and keeps it in a static cache shared by
 * all callers.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class GeoPrefs
{
    private static String cachedGeo = null;
    
    /**
     * 获取用户所在区域。
     * 
     * @param context Context
     * @return 区域
     */
    public static final String getGeo(final Context context, final String defValue)
    {
        // A null or empty cache causes another read, so while the key is missing every call reads
        // the preferences again and returns defValue.
        if (TextUtils.isEmpty(cachedGeo))
        {
            SharedPreferences prefs = context.getSharedPreferences("geo", Context.MODE_PRIVATE);
            cachedGeo = prefs.getString("calvatix_geo", null);
        }

        return cachedGeo != null ? cachedGeo : defValue;
    }
}
