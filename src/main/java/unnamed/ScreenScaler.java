/*
 * Scales pixel sizes from a 1280x720 design to the real screen. A lazily built singleton reads the
 * display size once. scaleWidth and scaleHeight multiply by the screen size and divide by the
 * design size. scaleView walks a view tree and rewrites sizes, margins, padding, text size,
 * compound drawables and list dividers in place, so calling it twice on one tree scales everything
 * twice.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Method;

import tv.com.jalnotia.AppGlobal;

/**
 * 屏幕尺寸调整器。
 * 
 */
public class ScreenScaler
{
    private final static int DESIGN_WIDTH = 1280;
    private final static int DESIGN_HEIGHT = 720;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private volatile static ScreenScaler instance;

    private final int screenWidth;
    private final int screenHeight;

    private ScreenScaler(final Context context)
    {
        // 获取屏幕分辨率
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // size stays null only when there is no default display; in that case the display metrics
        // are used.
        Point size = null;
        if (display != null)
        {
            size = new Point();
            try
            {
                // getRealSize includes system screen decorations, unlike Display.getWidth() and Display.getHeight().
                Method method = display.getClass().getMethod("getRealSize", Point.class);
                method.invoke(display, size);
            }
            catch (Exception e)
            {
                // Falls back to getWidth and getHeight when the reflective getRealSize call fails.
                size.x = display.getWidth();
                size.y = display.getHeight();
            }
        }

        if (size == null)
        {
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
        else
        {
            screenWidth = size.x;
            screenHeight = size.y;
        }
    }

    private static ScreenScaler getInstance()
    {
        if (instance == null)
        {
            synchronized (ScreenScaler.class)
            {
                if (instance == null)
                {
                    // Built from AppGlobal.instance, so that object must exist before the first
                    // scale call. The size is then fixed for the process, and later rotations or
                    // display changes are not picked up.
                    instance = new ScreenScaler(AppGlobal.instance);
                }
            }
        }

        return instance;
    }

    public static int scaleWidth(final int width)
    {
        // Multiplying before dividing keeps precision in integer math, and the result rounds
        // toward zero. For example, width 100 on a 1920-wide screen gives 1920*100/1280 = 150.
        return getInstance().screenWidth * width / DESIGN_WIDTH;
    }

    public static int scaleHeight(final int height)
    {
        return getInstance().screenHeight * height / DESIGN_HEIGHT;
    }

    public static void scaleView(final View rootView)
    {
        if (rootView != null)
        {
            final ViewGroup.LayoutParams params = rootView.getLayoutParams();
            if (params != null)
            {
                // Only positive sizes are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0
                // stay unchanged.
                if (params.height > 0)
                {
                    params.height = scaleHeight(params.height);
                }

                if (params.width > 0)
                {
                    params.width = scaleWidth(params.width);
                }
            }

            // A null params fails this instanceof, so margins are skipped. Negative margins are
            // scaled and stay negative.
            if (params instanceof ViewGroup.MarginLayoutParams)
            {
                final ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) params;
                mParams.leftMargin = scaleWidth(mParams.leftMargin);
                mParams.topMargin = scaleHeight(mParams.topMargin);
                mParams.rightMargin = scaleWidth(mParams.rightMargin);
                mParams.bottomMargin = scaleHeight(mParams.bottomMargin);
            }

            rootView.setPadding(scaleWidth(rootView.getPaddingLeft()),
                    scaleHeight(rootView.getPaddingTop()),
                    scaleWidth(rootView.getPaddingRight()),
                    scaleHeight(rootView.getPaddingBottom()));

            if (rootView instanceof TextView)
            {
                final TextView textView = (TextView) rootView;
                // getTextSize returns pixels. The value is truncated to an int, scaled by width
                // and set back as raw pixels; for example, 24 px on a 1920-wide screen becomes 36
                // px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth((int) textView.getTextSize()));
                textView.setCompoundDrawablePadding(scaleWidth(textView.getCompoundDrawablePadding()));
                Drawable[] compoundDrawables = textView.getCompoundDrawables();
                for (Drawable drawable : compoundDrawables)
                {
                    if (drawable != null)
                    {
                        // Bounds are set by hand because setCompoundDrawables, unlike the
                        // WithIntrinsicBounds variant, draws with the drawables' current bounds.
                        drawable.setBounds(0, 0, scaleWidth(drawable.getIntrinsicWidth()), scaleHeight(drawable.getIntrinsicHeight()));
                    }
                }
                textView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
            }

            if (rootView instanceof ListView)
            {
                final ListView listView = (ListView) rootView;
                listView.setDividerHeight(scaleHeight(listView.getDividerHeight()));
            }

            // Recurses into each child, so the whole subtree is scaled depth first.
            if (rootView instanceof ViewGroup)
            {
                final ViewGroup parent = (ViewGroup) rootView;
                final int N = parent.getChildCount();
                for (int i = 0; i < N; ++i)
                {
                    scaleView(parent.getChildAt(i));
                }
            }
        }
    }
}
