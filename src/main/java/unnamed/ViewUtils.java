/*
 * Focus-drawing helpers: one finds the nearest ancestor that is a FocusRectProvider, and the other
 * gives a view's bounds in that ancestor's coordinates.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

public final class ViewUtils
{
    public static FocusRectProvider findParentHost(final View view)
    {
        FocusRectProvider result = null;

        if (view != null)
        {
            ViewParent parent = view.getParent();
            // Stops at the first FocusRectProvider, or when the parent is no longer a View at the
            // top of the tree; returns null if there is none.
            while (parent instanceof View)
            {
                if (parent instanceof FocusRectProvider)
                {
                    result = (FocusRectProvider) parent;
                    parent = null;
                }
                else
                {
                    parent = parent.getParent();
                }
            }
        }

        return result;
    }

    public static Rect getViewRect(final View view)
    {
        Rect result = null;

        if (view != null)
        {
            int left = view.getLeft();
            int top = view.getTop();
            ViewParent vp = view.getParent();
            // Adds each ancestor's left or top minus its scroll, up to but not including the
            // FocusRectProvider. For example, a view at left 10 inside a parent at left 100
            // scrolled by 30 gives 80. With no provider, offsets are summed up to the root view.
            while (vp instanceof View)
            {
                if (vp instanceof FocusRectProvider)
                {
                    break;
                }
                else
                {
                    View parent = (View) vp;
                    left += parent.getLeft() - parent.getScrollX();
                    top += parent.getTop() - parent.getScrollY();
                    vp = vp.getParent();
                }
            }
            // Uses the view's current width and height, so a view that has not been laid out gives
            // an empty rect.
            result = new Rect(left, top, left + view.getWidth(), top + view.getHeight());
        }

        return result;
    }
}
