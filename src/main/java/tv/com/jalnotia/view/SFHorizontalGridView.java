/*
 * Shows adapter items in a horizontally scrolling grid filled column by column, so position p sits
 * in column p / numRows and row p % numRows. The scrollTo override does the attaching: for each
 * scroll offset it works out the window of positions to show, detaches children that left it onto
 * the recycler's scrap stack, and builds newly needed cells through the adapter at a fixed size
 * and at absolute content coordinates. onLayout rebuilds all children when the bounds or the data
 * change. Key and focus handling move the selection through setSelection, which scrolls the cell
 * into view and reports its rect to a FocusRectProvider ancestor.
 */
package tv.com.jalnotia.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.Stack;

import tv.com.jalnotia.R;
import unnamed.DataObserver;
import unnamed.FocusRectProvider;
import unnamed.GestureListener;
import unnamed.GridContainer;
import unnamed.SlideAnimations;
import unnamed.ViewRecycler2;
import unnamed.ViewUtils;

/**
 * GridView that scrolls horizontally.
 */
public class SFHorizontalGridView extends AdapterView
        implements GridContainer {

    // Adapter and related.
    public ListAdapter adapter;

    /**
     * Cached adapter count, set in setAdapter and through setItemCount; layout, scrolling and key
     * navigation read this value, not the adapter, so it must be updated when the data changes.
     */
    private int itemCount;

    /**
     * Adapter position of child 0; the child for position p is getChildAt(p -
     * firstVisiblePosition), e.g. first 8 and position 10 give child index 2.
     */
    private int firstVisiblePosition;

    /**
     * -1 after setAdapter means nothing is selected; it can also point past the end after the data
     * shrinks, and onLayout clamps it while the view is focused.
     */
    private int selectedPosition;

    /**
     * Makes the next onLayout rebuild its children even when the bounds did not change; onLayout
     * clears it.
     */
    private boolean dataChanged;

    /**
     * Its scrapViews stack holds children detached by scrollTo, which hands them back to
     * adapter.getView as convert views.
     */
    final ViewRecycler2 recycler = new ViewRecycler2();

    // Animations played when overscrolling.
    private Animation leftAnimation;

    /**
     * Stays null unless the mode is OVER_SCROLL_ALWAYS; onKeyDown only checks it for null and then
     * plays a newly created slide.
     */
    private Animation rightAnimation;

    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; mouse wheel scrolling is ignored
     * while it is set.
     */
    private boolean touchDown;

    // Layout variables.
    private int numRows = -1;

    /**
     * Each cell is measured EXACTLY to this width, and column x-positions step by columnWidth +
     * horizontalSpacing.
     */
    private int columnWidth;

    private int rowHeight;

    private int horizontalSpacing;

    private int verticalSpacing;

    /**
     * Scale factor applied to the selected cell by applySelectionState; the default of 1 leaves
     * the cell at its own size.
     */
    protected float selectedScale = 1f;

    /**
     * Space before the first column; setSelection also keeps the selected cell at least this far
     * from the left edge.
     */
    private int leftMargin;

    private int rightMargin;

    /**
     * Used as gravityOffset only when the vertical gravity is TOP; any other gravity ignores it.
     */
    private int topOffset;

    /**
     * Vertical shift added to every cell's y in scrollTo, computed in onLayout from the gravity.
     */
    private int gravityOffset;

    /**
     * START has no vertical bits (START & VERTICAL_GRAVITY_MASK is 0), so by default onLayout
     * takes the default branch and gravityOffset is 0.
     */
    private int gravity = Gravity.START;

    /**
     * Registered on the current adapter in setAdapter and unregistered from the old one before it
     * is replaced.
     */
    private DataSetObserver dataObserver = new DataObserver(this);

    // Focus handling state.
    private boolean selectFirstOnFocus = false;

    /**
     * setAdapter and the select-first branch of onFocusChanged reset it to false.
     */
    private boolean focusHandled = false;

    // Gesture detector handles scrolling.
    private GestureListener gestureListener = new GestureListener(this);

    /**
     * Receives every touch event, and its result becomes the result of onTouchEvent.
     */
    private GestureDetector gestureDetector;

    /**
     * Started by smoothScrollBy and advanced frame by frame in computeScroll.
     */
    public OverScroller scroller;

    /**
     * Time of the last smoothScrollBy call; a call less than 250 ms after the previous one jumps
     * instead of animating.
     */
    private long lastScrollTime;

    /**
     * Optional; its track and thumb lengths are set to the inner width, and its thumb position
     * follows scrollX.
     */
    private SFScrollbar scrollbar;

    // Static accessors for the data observer and gesture listener.
    public static int setItemCount(SFHorizontalGridView view, int itemCount) {
        // Returns the stored value so the caller can use it inline.
        view.itemCount = itemCount;
        return itemCount;
    }

    public static boolean markDataChanged(SFHorizontalGridView view) {
        // Only flags the change; children are rebuilt in the next onLayout.
        view.dataChanged = true;
        return true;
    }

    public static int getItemCount(SFHorizontalGridView view) {
        return view.itemCount;
    }

    public static int getFirstPosition(SFHorizontalGridView view) {
        return view.firstVisiblePosition;
    }

    public static int getGravityOffset(SFHorizontalGridView view) {
        return view.gravityOffset;
    }

    public static int getLeftMargin(SFHorizontalGridView view) {
        return view.leftMargin;
    }

    public static int getColumnWidth(SFHorizontalGridView view) {
        return view.columnWidth;
    }

    public static int getHorizontalSpacing(SFHorizontalGridView view) {
        return view.horizontalSpacing;
    }

    public static int getRowHeight(SFHorizontalGridView view) {
        return view.rowHeight;
    }

    public static int getVerticalSpacing(SFHorizontalGridView view) {
        return view.verticalSpacing;
    }

    public static int getNumRows(SFHorizontalGridView view) {
        return view.numRows;
    }

    // Constructors.
    public SFHorizontalGridView(Context context) {
        super(context);
        // Runs after super so that getContext() is already available.
        initView();
    }

    public SFHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * @see android.widget.AdapterView#getAdapter()
     */
    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * This implementation casts to {@link android.widget.ListAdapter}
     *
     * @see android.widget.AdapterView#setAdapter(android.widget.Adapter)
     */
    public void setAdapter(Adapter adapter) {
        // A non-null adapter that is not a ListAdapter throws ClassCastException here; null passes
        // through and clears the adapter.
        setAdapter((ListAdapter) adapter);
    }

    public int getCount() {
        return itemCount;
    }

    private void initView() {
        // Calling the superclass method sets only the platform mode and skips this class's
        // override, so both slide animations stay null until setOverScrollMode is called.
        scroller = new OverScroller(getContext());
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        super.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Indicates a desired horizontal spacing between items in the shelf.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        // An unchanged value returns early, so no layout pass is requested.
        if (horizontalSpacing != this.horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            requestLayout();
        }
    }

    /**
     * Indicates a desired vertical spacing between items in the shelf.
     */
    public void setVerticalSpacing(int verticalSpacing) {
        if (verticalSpacing != this.verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            requestLayout();
        }
    }

    /**
     * Specifies the width of the columns. The width of the column does not change based on content, and all columns
     * have the same width.
     *
     * @param width Column width.
     */
    public void setColumnWidth(int width) {
        if (width != this.columnWidth) {
            this.columnWidth = width;
            requestLayout();
        }
    }

    /**
     * Specifies the height of the rows. The height of the row does not change based on content, and all rows
     * have the same height.
     *
     * @param height Row height.
     */
    public void setRowHeight(int height) {
        if (height != this.rowHeight) {
            this.rowHeight = height;
            requestLayout();
        }
    }

    /**
     * Sets the number of rows to display.
     */
    public void setNumRows(int numRows) {
        if (numRows != this.numRows) {
            this.numRows = numRows;
            requestLayout();
        }
    }

    /**
     * Set the gravity. This controls the vertical position
     * if the desired row height is less than the height.
     */
    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            requestLayout();
        }
    }

    /**
     * @see #setOffset(int, int, int)
     */
    public void setOffset(int leftMargin, int rightMargin) {
        // This overload resets topOffset to 0.
        setOffset(0, leftMargin, rightMargin);
    }

    /**
     * Sets the desired offset for the top, left, and right.
     */
    public void setOffset(int topOffset, int leftMargin, int rightMargin) {
        if (this.topOffset != topOffset || this.leftMargin != leftMargin || this.rightMargin != rightMargin) {
            this.topOffset = topOffset;
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            requestLayout();
        }
    }

    public void setOverScrollMode(int mode) {
        // The platform over-scroll mode is not passed on here; the mode only decides which edges
        // get a slide animation, and IF_CONTENT_SCROLLS enables the left edge only.
        switch (mode) {
            case OVER_SCROLL_ALWAYS:
                leftAnimation = SlideAnimations.createSlide(KeyEvent.KEYCODE_DPAD_LEFT);
                rightAnimation = SlideAnimations.createSlide(KeyEvent.KEYCODE_DPAD_RIGHT);
                break;
            case OVER_SCROLL_IF_CONTENT_SCROLLS:
                leftAnimation = SlideAnimations.createSlide(KeyEvent.KEYCODE_DPAD_LEFT);
                rightAnimation = null;
                break;
            case OVER_SCROLL_NEVER:
                leftAnimation = null;
                rightAnimation = null;
                break;
            default:
                leftAnimation = null;
                rightAnimation = null;
        }
    }

    public void setScrollbar(SFScrollbar scrollbar) {
        this.scrollbar = scrollbar;
        if (this.scrollbar != null) {
            // Track and thumb are both the width inside the padding, and the thumb position is the
            // raw scrollX.
            this.scrollbar.setTrackLength(getWidth() - getPaddingLeft() - getPaddingRight());
            this.scrollbar.setThumbLength(getWidth() - getPaddingLeft() - getPaddingRight());
            this.scrollbar.setThumbPosition(getScrollX());
        }
    }

    // ================================ Layout ===========================================

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With no row count set, the rows are fitted to the height. A height of 400 with no
        // padding, rowHeight 90 and spacing 10 gives (400 + 10) / 100 = 4 rows; one spacing is
        // added because n rows have only n - 1 gaps. A height of 0 falls back to 6, and a zero
        // divisor leaves numRows unchanged.
        if (numRows <= 0) {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            try {
                if (heightSize > 0) {
                    numRows = (heightSize - getPaddingTop() - getPaddingBottom() + verticalSpacing) / (rowHeight + verticalSpacing);
                } else {
                    numRows = 6;
                }
            } catch (ArithmeticException e) {
                e.printStackTrace();
            }
        }

        // 4 rows of 90 with spacing 10 need 360 + 30 = 390 pixels plus padding.
        int desiredHeight = rowHeight * numRows + verticalSpacing * (numRows - 1) + getPaddingTop() + getPaddingBottom();

        // The width is the full spec size, whatever the content width.
        int measuredWidth = resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
        int measuredHeight = resolveSize(desiredHeight, heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void computeScroll() {
        // Each frame of a running scroll goes through the scrollTo override, so cells are attached
        // as the animation passes over them.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            awakenScrollBars();
        }
    }

    public final int computeContentWidth() {
        // Rounds up to whole columns: 10 items in 4 rows give (9 / 4) + 1 = 3 columns. With
        // columnWidth 200, spacing 20 and no padding or margins that is 640 pixels, which a
        // 1280-wide view raises to 1280, giving a maximum scroll of 0.
        int numColumns = ((itemCount - 1) / numRows) + 1;
        // Account for width of items, left/right margins. Add to this the number of spaces between columns.
        int contentWidth = columnWidth * numColumns + getPaddingLeft() + getPaddingRight() + leftMargin + rightMargin +
                (numColumns - 1) * horizontalSpacing;
        // The content is never narrower than the view itself.
        if (contentWidth < getWidth()) {
            contentWidth = getWidth();
        }
        return contentWidth;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Other layout passes leave the attached children alone; only a size change or dataChanged
        // rebuilds them.
        if (changed || dataChanged) {
            dataChanged = false;

            // These views are dropped rather than pushed onto the scrap stack; with no children
            // left, the scrollTo below sees a changed window and fetches every visible cell from
            // the adapter again.
            removeAllViewsInLayout();

            // Vertical gravity support.
            int absoluteGravity = Gravity.getAbsoluteGravity(gravity, 0) & Gravity.VERTICAL_GRAVITY_MASK;
            // With no padding, a height of 500 and 4 rows of 90 with spacing 10, BOTTOM gives 500
            // - 390 = 110 and CENTER_VERTICAL gives 55.
            switch (absoluteGravity) {
                case Gravity.TOP:
                    gravityOffset = topOffset;
                    break;
                case Gravity.BOTTOM:
                    gravityOffset = (b - t) - getPaddingTop() - getPaddingBottom() - rowHeight * numRows -
                            verticalSpacing * (numRows - 1);
                    break;
                case Gravity.CENTER_VERTICAL:
                    gravityOffset = ((b - t) - getPaddingTop() - getPaddingBottom() - rowHeight * numRows -
                            verticalSpacing * (numRows - 1)) / 2;
                    break;
                default:
                    gravityOffset = 0;
                    break;
            }

            // Scrolling to the current offset refills the cells at the new gravityOffset.
            scrollTo(getScrollX(), getScrollY());

            // Focus.
            if (isFocused() && selectedPosition < 0) {
                setSelection(0);
            } else if (isFocused() && selectedPosition >= itemCount) {
                setSelection(itemCount - 1);
            } else if (isFocused()) {
                setSelection(selectedPosition);
            }

            // The inner width may have changed with the bounds.
            if (scrollbar != null) {
                scrollbar.setTrackLength(getWidth() - getPaddingLeft() - getPaddingRight());
                scrollbar.setThumbLength(getWidth() - getPaddingLeft() - getPaddingRight());
            }
        }
    }

    // ============================== Input handling ===============================================

    public boolean onTouchEvent(MotionEvent ev) {
        // touchDown is only recorded here; scrolling from touch is left to the gesture detector.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchDown = false;
            default:
                break;
        }
        return gestureDetector.onTouchEvent(ev);
    }

    public boolean onGenericMotionEvent(MotionEvent ev) {
        boolean handled = false;

        // Only pointer-class sources such as a mouse are handled here; other sources go to super.
        if ((ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_SCROLL: {
                    if (!touchDown) {
                        // Vertical. Treat like horizontal event.
                        final float vscroll = ev.getAxisValue(MotionEvent.AXIS_VSCROLL);
                        if (vscroll != 0) {
                            int oldPosition = getScrollX();
                            // Each wheel unit moves 20 pixels, and a positive vscroll moves left:
                            // at scrollX 100, vscroll 1 gives 80 and vscroll -1 gives 120, both
                            // clamped to 0 and the maximum scroll.
                            final float hscrollFactor = 20;
                            int max = computeContentWidth() - getWidth() + 0;
                            int position = oldPosition - (int) (vscroll * hscrollFactor);
                            if (position < 0) {
                                position = 0;
                            } else if (position > max) {
                                position = max;
                            }
                            // An offset already at the limit is not handled, so the event can
                            // reach super.
                            if (position != oldPosition) {
                                scrollTo(position, getScrollY());
                                handled = true;
                            }
                        }
                    }
                    break;
                }
            }
        }
        return handled || super.onGenericMotionEvent(ev);
    }

    public boolean onKeyDown(int keyCode, KeyEvent e) {
        boolean handled = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Moving left keeps the row and steps back one column, e.g. with 3 rows position 4
                // goes to 1; positions in the first column play the overscroll slide instead, if
                // it is enabled.
                if (selectedPosition >= numRows) {
                    setSelection(selectedPosition - numRows);
                    handled = true;
                    // Overscroll.
                } else if (leftAnimation != null) {
                    startAnimation(SlideAnimations.createSlide(e.getKeyCode()));
                    handled = true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Compares column indices. With 10 items in 3 rows the last column is 9 / 3 = 3;
                // from position 7 (column 2) the target 10 is past the end, so the selection
                // clamps to 9 in the short last column.
                if (selectedPosition / numRows < (itemCount - 1) / numRows) {
                    setSelection(selectedPosition + numRows < itemCount ? selectedPosition + numRows : itemCount - 1);
                    handled = true;
                    // Overscroll.
                } else if (rightAnimation != null) {
                    startAnimation(SlideAnimations.createSlide(e.getKeyCode()));
                    handled = true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                // Normal navigation.
                if (selectedPosition % numRows > 0) {
                    setSelection(selectedPosition - 1);
                    handled = true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Normal navigation.
                if (selectedPosition + 1 < itemCount && (selectedPosition + 1) % numRows > 0) {
                    setSelection(selectedPosition + 1);
                    handled = true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Tracking lets onKeyUp check isTracking() and makes the platform deliver
                // onKeyLongPress for this key.
                e.startTracking();
                handled = true;
                break;
        }

        return handled || super.onKeyDown(keyCode, e);
    }

    public boolean onKeyUp(int keyCode, KeyEvent e) {
        boolean handled = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_ENTER:
                // A click needs a tracked press shorter than the long-press timeout whose down
                // time is after the last long press, so the key-up that ends a long press does not
                // click as well; the key-up is consumed either way.
                long time = e.getEventTime() - e.getDownTime();
                if (e.isTracking() && e.getDownTime() > lastLongPressTime &&
                        time < ViewConfiguration.getLongPressTimeout()) {
                    performItemClick(getSelectedView(), getSelectedItemPosition(), getSelectedItemId());
                }
                handled = true;
                break;
        }

        return handled || super.onKeyUp(keyCode, e);
    }

    /**
     * Event time of the last confirmed long press. If a press goes down at 1000 and the long press
     * fires at 1500, the later key-up has down time 1000, which is not above 1500, so no click
     * follows.
     */
    private long lastLongPressTime;

    public boolean onKeyLongPress(int keyCode, KeyEvent e) {
        boolean handled = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_ENTER:
                lastLongPressTime = e.getEventTime();
                dispatchItemLongClick(getSelectedView(), getSelectedItemPosition(), getSelectedItemId());
                handled = true;
                break;
        }

        return handled || super.onKeyLongPress(keyCode, e);
    }

    public boolean performItemClick(View view, int position, long id) {
        // The selected cell may not be attached, and then no click is sent and false is returned.
        if (view != null) {
            return super.performItemClick(view, position, id);
        }
        return false;
    }

    public final boolean dispatchItemLongClick(View v, int position, long id) {
        boolean handled = false;

        OnItemLongClickListener listener = getOnItemLongClickListener();
        if (listener != null) {
            // The long press counts as handled whenever a listener is set, even if there is no
            // view to report, and the listener's own return value is ignored.
            if (v != null) {
                v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
                listener.onItemLongClick(this, v, position, id);
            }
            handled = true;
        }

        return handled;
    }

    // ============================= Data and selection ============================================

    public void setAdapter(ListAdapter adapter) {
        // The old adapter must stop notifying this view before its views are removed and the state
        // is reset.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }

        removeAllViewsInLayout();

        firstVisiblePosition = 0;
        dataChanged = false;
        focusHandled = false;
        selectedPosition = -1;
        itemCount = 0;
        // The superclass scrollTo moves to 0 without the cell-attaching override, so no views are
        // created while the adapter is being replaced.
        super.scrollTo(0, 0);
        invalidate();

        // Scrapped views came from the previous adapter and must not be given to the new one as
        // convert views.
        recycler.scrapViews.clear();

        this.adapter = adapter;
        if (this.adapter != null) {
            // Forces the next onLayout to build cells for the new data even if the size did not
            // change.
            dataChanged = true;
            // Cache the item count.
            itemCount = this.adapter.getCount();
            this.adapter.registerDataSetObserver(dataObserver);
        }

        updateFocusable();

        requestLayout();
    }

    public final void updateFocusable() {
        // Reads the live adapter count, not the cached itemCount, so an empty adapter cannot take
        // focus.
        boolean blockFocus = adapter == null || adapter.getCount() == 0;
        super.setFocusable(!blockFocus);
    }

    public View getSelectedView() {
        if (itemCount > 0 && selectedPosition >= 0) {
            // Returns null when the position lies outside the attached window, because getChildAt
            // returns null for an out-of-range index.
            return getChildAt(selectedPosition - firstVisiblePosition);
        } else {
            return null;
        }
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public long getSelectedItemId() {
        // Every item reports an id of 0.
        return 0;
    }

    public void setSelection(int position) {
        // Clears the selected state of the previous cell and tells the parent it is no longer
        // shown as focused, before selectedPosition changes.
        applySelectionState(false, 0);

        int scrollDelta = 0;
        selectedPosition = position;
        View view = getSelectedView();
        if (view != null) {
            // At this point the view is laid out and initialized,
            // so we can just select offset based on its position.
            int childLeft = view.getLeft();
            int childRight = view.getRight();
            int currentLeft = getScrollX();
            // Cell coordinates are in content space. At scrollX 500 with leftMargin 40 and no
            // padding, a cell at left 440 gives delta 440 - 500 - 40 = -100, and the view scrolls
            // back to 400. At scrollX 0 in a 1280 view with rightMargin 40, a cell at right 1300
            // gives 1300 + 40 - 1280 = 60.
            if (childLeft < currentLeft + getPaddingLeft() + leftMargin) {
                scrollDelta = childLeft - currentLeft - getPaddingLeft() - leftMargin;
            } else if (childRight > currentLeft + getWidth() - getPaddingRight() - rightMargin) {
                scrollDelta = childRight + getPaddingRight() + rightMargin -
                        currentLeft - getWidth();
            }

            // The delta is passed negated because applySelectionState scrolls by minus its
            // translation.
            applySelectionState(true, -scrollDelta);
        } else {
            // We can get here if the cell for the
            // specified position is not currently visible.
            int column = position / numRows;
            int childLeft = column * (columnWidth + horizontalSpacing);

            int childRight = childLeft + columnWidth;
            // Account for padding and margins.
            final int currentWidth = getWidth() - getPaddingLeft() - getPaddingRight() - leftMargin - rightMargin;

            // Scroll position that puts the column at the right edge.
            int rightAligned = childRight - currentWidth;
            if (rightAligned < 0) {
                rightAligned = 0;
            }

            // Determine min and max scroll distance.
            int min = Math.min(childLeft, rightAligned);
            int max = Math.max(childLeft, rightAligned);

            // Clip the current scroll position to be between min and max.
            int currentLeft = getScrollX();
            int desired = currentLeft < min ? min :
                    currentLeft > max ? max :
                            currentLeft;
            scrollTo(desired, getScrollY());

            // Apply selection state.
            applySelectionState(true, 0);
            // Read again, because the scrollTo above has attached the cells for the new offset.
            view = getSelectedView();
        }

        // Notify the listener directly.
        OnItemSelectedListener listener = getOnItemSelectedListener();
        // A position with no view, even after scrolling, is reported as onNothingSelected.
        if (listener != null && view != null) {
            // The id passed is 0, the same value getSelectedItemId returns.
            listener.onItemSelected(this, view, selectedPosition, 0);
        } else if (listener != null) {
            listener.onNothingSelected(this);
        }
    }

    // ======================================== Scrolling ==========================================

    @Override
    public void scrollTo(int x, int y) {
        // Attaches exactly the cells for offset x before moving the view; every scroll path goes
        // through here.
        int desiredFirst;
        int desiredCount;

        // At or left of the middle of column 0 the window starts at position 0.
        int side = leftMargin + columnWidth / 2;
        // The first visible position follows the column at the left edge.
        if (x > side) {
            // With leftMargin 40, columnWidth 200, spacing 20 and 4 rows, x 500 gives (500 - 40 -
            // 100) / 220 = 1, so desiredFirst is 4.
            desiredFirst = ((x - leftMargin - columnWidth / 2) / (columnWidth + horizontalSpacing)) * numRows;
        } else {
            desiredFirst = 0;
        }
        int desiredLast;

        try {
            // The right edge plus half a column and one spacing, in columns: x 500 in a 1280 view
            // without padding gives (460 + 1280 + 100 + 20) / 220 = 8. A zero divisor returns
            // without scrolling.
            desiredLast = ((((x - leftMargin + getWidth() - getPaddingLeft() -
                    getPaddingRight()) + columnWidth / 2 + horizontalSpacing)) / (columnWidth + horizontalSpacing));
        } catch (ArithmeticException e) {
            return;
        }
        // Force fill count if there are not enough items to fill the width.
        if ((desiredLast + 1) * numRows > itemCount) {
            desiredCount = itemCount - desiredFirst;
        } else {
            desiredLast++;
            desiredCount = desiredLast * numRows - desiredFirst;
        }

        int currentFirst = firstVisiblePosition;
        int currentCount = getChildCount();

        // Check if this is a change.
        if (desiredFirst == currentFirst && currentCount == desiredCount) {
            // The same window only moves the view and the scrollbar thumb, with no adapter calls.
            super.scrollTo(x, y);
            if (scrollbar != null) {
                scrollbar.setThumbPosition(x);
            }
            return;
        }

        // Discard any cells we won't be requiring.
        int first = Math.min(currentFirst, desiredFirst);
        // Both loops scan the union of the old and the new window.
        int last = Math.max(currentFirst + currentCount, desiredFirst + desiredCount);

        int i;
        // Collect the views that are no longer needed.
        Stack<View> trash = new Stack<View>();
        for (i = first; i < last && i < itemCount; i++) {
            boolean inDesired = i >= desiredFirst && i < desiredFirst + desiredCount;
            boolean inCurrent = i >= currentFirst && i < currentFirst + currentCount;
            if (inCurrent && !inDesired) {
                trash.push(getChildAt(i - firstVisiblePosition));
            }
        }
        while (!trash.empty()) {
            View current = trash.pop();
            if (current != null) {
                // Selected state and the selection scale are cleared so a recycled view does not
                // keep them.
                current.setSelected(false);
                current.clearAnimation();
                removeViewInLayout(current);
                recycler.scrapViews.push(current);
            }
        }

        for (i = first; i < last && i < itemCount; i++) {
            boolean inDesired = i >= desiredFirst && i < desiredFirst + desiredCount;
            boolean inCurrent = i >= currentFirst && i < currentFirst + currentCount;
            if (!inCurrent && inDesired) {
                // Reuse a scrapped view if one is available.
                View scrap = null;
                if (!recycler.scrapViews.empty()) {
                    scrap = recycler.scrapViews.pop();
                }
                View view = adapter.getView(i, scrap, this);
                if (view != null) {
                    // Calculate the x and y offsets.
                    int column = i / numRows;
                    int row = i % numRows;
                    int viewX = getPaddingLeft() + leftMargin + column * columnWidth + column * horizontalSpacing;
                    int viewY = getPaddingTop() + gravityOffset + row * rowHeight + row *
                            verticalSpacing;

                    view.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));

                    // Cells before the old window are inserted at index i - desiredFirst, in
                    // ascending order, and later cells are appended, so child order follows
                    // position order: going from window 8–39 to 4–35 removes 36–39 and inserts 4–7
                    // at indices 0 to 3.
                    addViewInLayout(view, i < currentFirst ? i - desiredFirst : -1, null, true);
                    // Cells are laid out at absolute content coordinates; super.scrollTo then
                    // shifts all of them together.
                    view.layout(viewX, viewY, columnWidth + viewX, viewY + rowHeight);
                }
            }
        }
        // Updated only after both loops, which index children with the old value.
        firstVisiblePosition = desiredFirst;

        super.scrollTo(x, y);

        if (scrollbar != null) {
            scrollbar.setThumbPosition(x);
        }
    }

    public final void smoothScrollBy(int distance) {
        // With no attached cells nothing is scrolled, so the content width is never consulted.
        if (getChildCount() == 0) {
            // Nothing to do.
            return;
        }

        int currentPosition = getScrollX();
        int max = computeContentWidth() - getWidth() + 0;
        // The target is clamped into [0, max]: from scrollX 100 a distance of -300 becomes -100.
        if (currentPosition + distance < 0) {
            distance = 0 - currentPosition;
        } else if (currentPosition + distance > max) {
            distance = max - currentPosition;
        }

        long duration = AnimationUtils.currentAnimationTimeMillis() - lastScrollTime;
        // Calls more than 250 ms apart animate over 250 ms; faster repeats, such as a held key,
        // abort any running animation and jump through scrollBy, which goes through the scrollTo
        // override.
        if (duration > 250) {
            scroller.startScroll(currentPosition, getScrollY(), distance, 0, 250);
            invalidate();
        } else {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            scrollBy(distance, 0);
        }
        lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
    }

    // =========================================== Focus ===========================================

    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (gainFocus) {
            // The default path selects the attached cell whose center is nearest the ancestor's
            // focus rect center, starting from the first position of the column at the scroll
            // offset.
            if (focusHandled || !selectFirstOnFocus) {
                int index = (getScrollX() + horizontalSpacing) / (columnWidth + horizontalSpacing) * numRows;
                // Search for nearest item to the host focus rect.
                ViewParent parent = this;
                do {
                    // Walks up the ancestors until one implements FocusRectProvider.
                    parent = parent.getParent();
                } while (!(parent instanceof FocusRectProvider));
                Rect hostRect = ((FocusRectProvider) parent).getFocusRect();

                int minDistance = Integer.MAX_VALUE;
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    // Only cells whose horizontal center lies strictly inside the visible span are
                    // candidates; on equal distances the earliest child wins.
                    if ((child.getLeft() + child.getRight()) / 2 > getScrollX() && (child.getLeft() + child.getRight()) / 2 < getScrollX() + getWidth()) {
                        Rect childRect = ViewUtils.getViewRect(child);
                        int distance = (int) ((Math.sqrt((childRect.centerX() - hostRect.centerX()) *
                                (childRect.centerX() - hostRect.centerX()) + (childRect.centerY() - hostRect.centerY())
                                * (childRect.centerY() - hostRect.centerY()))));
                        if (distance < minDistance) {
                            index = firstVisiblePosition + i;
                            minDistance = distance;
                        }
                    }
                }
                setSelection(index);
            } else {
                // The select-first path goes to position 0 and clears focusHandled.
                setSelection(0);
                focusHandled = false;
            }
        } else {
            // Losing focus removes the selected look and reports the cell to the parent as not
            // shown.
            applySelectionState(false, 0);
        }
    }

    /**
     * The translation is the negative of the scroll to perform, and it is clamped so the scroll
     * stays within [0, max]. At scrollX 0 a translation of 60 becomes 0, and no scroll happens; at
     * scrollX 1000 with max 1100 a translation of -200 becomes -100, a scroll of 100.
     */
    private void applySelectionState(boolean visibleChange, int translation) {
        // Clamp the translation so the resulting scroll position stays within the content,
        // and pass the selected item's rect, moved by that amount, to the parent.
        int scrollX = getScrollX();
        int maxScroll = computeContentWidth() - getWidth() + 0;

        int delta = translation;
        if (scrollX - translation < 0) {
            delta = scrollX + 0;
        } else if (scrollX - translation > maxScroll) {
            delta = scrollX - maxScroll;
        }

        // Communicate the change to parent so it can manage focus.
        Rect rect = ViewUtils.getViewRect(getSelectedView());
        if (rect != null) {
            // The rect is taken before scrolling and shifted by the same delta, so the parent
            // receives where the cell will be once the scroll ends.
            rect.offset(delta, 0);
        }

        if (visibleChange) {
            smoothScrollBy(-delta);
        }

        FocusRectProvider parent = ViewUtils.findParentHost(this);
        if (parent != null) {
            parent.applyFocus(visibleChange, this, rect);
        }

        // Looked up again because the jump path of smoothScrollBy can detach and attach children.
        View selectedView = getSelectedView();
        if (selectedView != null) {
            selectedView.setSelected(visibleChange);

            if (visibleChange) {
                Animation animation = new ScaleAnimation(
                        selectedScale, selectedScale, selectedScale, selectedScale,
                        Animation.RELATIVE_TO_SELF, 0.5F,
                        Animation.RELATIVE_TO_SELF, 0.5F);

                // A zero duration with fillAfter applies the scale at once and keeps it until
                // clearAnimation is called on deselection.
                animation.setDuration(0);
                animation.setFillAfter(true);
                selectedView.startAnimation(animation);
            } else {
                selectedView.clearAnimation();
            }
        }
    }

    // =========================================== Miscellaneous ===========================================

    @Override
    public final Drawable getFocusDrawable() {
        // The drawable is loaded from resources on every call.
        return getResources().getDrawable(R.drawable.allinone_main_general_focus);
    }
}
