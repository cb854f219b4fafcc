/*
 * A TimedDialog variant that shows a short notice. It paints an optional background on the root
 * view, puts hintText into the uninstalled_success string as the title, hides the message view and
 * sets a 5000 ms timeout in onPrepare. hintText and background are read when these hooks run, so
 * set them first.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import tv.com.jalnotia.R;

public final class BadgeStyle extends TimedDialog
{
    public CharSequence hintText;
    public Drawable background;
    
    public BadgeStyle(final Context context)
    {
        super(context);
    }
    
    @Override
    public final void decorateView(final View rootView)
    {
        if (background != null)
        {
            rootView.setBackgroundDrawable(background);
        }
    }

    @Override
    public final void fillTitle(final TextView titleView)
    {
        // When hintText is null or empty, the title keeps its layout text rather than a format
        // with no name in it.
        if (!TextUtils.isEmpty(hintText))
        {
            titleView.setText(getContext().getString(R.string.uninstalled_success, hintText));
        }
    }

    @Override
    public final void fillMessage(final TextView messageView)
    {
        messageView.setVisibility(View.GONE);
    }

    @Override
    public final void onPrepare()
    {
        timeoutMillis = 5000;
    }
}
