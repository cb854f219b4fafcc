/*
 * A ViewGroup that lays out adapter items in fixed-size grid cells and scrolls them vertically by
 * a pixel offset. Touch events go to a GestureDetector driven by GridGestureListener. The scroll
 * state lives in scrollOffset and a Scroller, and the static accessors expose both to code outside
 * the class. Each onLayout first copies a running Scroller position into scrollOffset and posts a
 * ScrollRunnable. It then places the visible items, reusing views through the ViewRecycler, and
 * recycles the views that have left the visible range.
 */
package com.calvatix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import unnamed.GridGestureListener;
import unnamed.ScrollRunnable;
import unnamed.ViewRecycler;

public class SFGridView extends ViewGroup {
    private final String tag = "SFGridView";
    private int itemHeight;
    private int itemWidth;
    private int verticalSpacing;
    private int horizontalSpacing;
    private BaseAdapter adapter;
    private ViewRecycler recycler;
    private GestureDetector gestureDetector;
    private Scroller scroller;

    private GestureDetector.OnGestureListener gestureListener;
    private int scrollOffset;

    public SFGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.itemWidth = 400;
        this.itemHeight = 200;
        this.columnCount = 3;
        this.rowCount = 3;
        this.horizontalSpacing = 10;
        this.verticalSpacing = 10;
        this.scrollOffset = 0;
        gestureListener = new GridGestureListener(this);
        recycler = new ViewRecycler(this);
        gestureDetector = new GestureDetector(context, gestureListener);
        scroller = new Scroller(context);
    }

    /**
     * Static accessors give outside code read and write access to the private scroll state;
     * writing an offset has no effect until the next onLayout.
     */
    public static int getScrollOffset(SFGridView view) {
        return view.scrollOffset;
    }

    public static void setScrollOffset(SFGridView view, int scrollOffset) {
        view.scrollOffset = scrollOffset;
    }

    public static Scroller getScroller(SFGridView view) {
        return view.scroller;
    }

    // the offset that brings the last row into view
    public static int getMaxScrollOffset(SFGridView view) {
        int rows = view.adapter == null ? 0 : (view.adapter.getCount() + view.columnCount - 1) / view.columnCount;
        return Math.max(0, rows * (view.itemHeight + view.verticalSpacing) - view.getHeight());
    }

    /**
     * Splits positions into rows; layout divides and takes remainders by it, so it must stay above
     * zero.
     */
    private int columnCount;

    /**
     * Used only to size the measured height.
     */
    private int rowCount;

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes only from cell size, spacing and the counts, not from the parent's specs.
        // The defaults give (400+10)*3 = 1230 by (200+10)*3 = 630.
        this.setMeasuredDimension((itemWidth + horizontalSpacing) * columnCount, (itemHeight + verticalSpacing) * rowCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // While a fling or scroll animation is running, the current Y replaces scrollOffset, and
        // the posted runnable keeps driving further frames.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            Log.d(tag, "computeScrollOffset " + scrollOffset);
            this.post(new ScrollRunnable(this));
        }
        if (adapter == null || adapter.getCount() <= 0)
            return;
        int count = adapter.getCount();
        // Starts at the first column of the first row touched by the offset, e.g. offset 450 with
        // a 210 px row stride gives row 2, so index 6 with 3 columns.
        int leftIndex = (scrollOffset / (itemHeight + verticalSpacing)) * columnCount;
        int rightIndex = 0;
        int position;
        for (position = leftIndex; position < count; position = rightIndex) {
            int columnIndex = position % columnCount;
            int rowIndex = position / columnCount;
            int left = columnIndex * (itemWidth + horizontalSpacing);
            // Position 6 in that example gets top 420 - 450 = -30, so a partly hidden row is still
            // laid out.
            int top = rowIndex * (itemHeight + verticalSpacing) - scrollOffset;
            // Stops at the first cell that starts below the bottom edge. rightIndex then holds one
            // past the last placed position.
            if (top >= getHeight()) {
                break;
            }
            rightIndex = position + 1;
            View child = recycler.activeViews.get(position);
            // A new view is built from a scrap view when one is available and measured to exactly
            // one cell.
            if (child == null) {
                View recycledView = recycler.getScrapView();
                child = adapter.getView(position, recycledView, SFGridView.this);
                int widthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
                int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
                child.measure(widthSpec, heightSpec);
            }
            // Attaches only views not already attached, so a view kept from the previous pass is
            // not added twice.
            if (child.getParent() == null) {
                addViewInLayout(child, -1, new LayoutParams(itemWidth, itemHeight), true);
            }
            recycler.activeViews.put(position, child);
            child.layout(left, top, left + itemWidth, top + itemHeight);
        }

        // Views for positions above the first visible row go back to the recycler and are
        // detached.
        for (position = 0; position < leftIndex; position++) {
            View view = recycler.recycleView(position);
            if (view != null)
                removeViewInLayout(view);
        }
        for (int index = rightIndex + 1; index < count; index++) {
            View view = recycler.recycleView(index);
            if (view != null)
                removeViewInLayout(view);
        }
    }
}
