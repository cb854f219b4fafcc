package com.calvatix.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class SFGridViewTest {
  private final List<String> items = new ArrayList<>();
  private int created;

  @Test
  public void showsRowsInOrderAndScrollsNoFurtherThanTheLast() {
    for (int i = 0; i < 20; i++) items.add("item " + i);
    Activity activity = Robolectric.setupActivity(Activity.class);
    SFGridView grid = new SFGridView(activity, null);
    grid.setAdapter(new BaseAdapter() {
      public int getCount() { return items.size(); }
      public Object getItem(int p) { return items.get(p); }
      public long getItemId(int p) { return p; }
      public View getView(int p, View old, ViewGroup parent) {
        TextView t = old != null ? (TextView) old : new TextView(parent.getContext());
        if (old == null) created++;
        t.setText(items.get(p));
        return t;
      }
    });
    activity.setContentView(grid);
    shadowOf(Looper.getMainLooper()).idle();
    assertCells(grid, 0, 9);
    // a layout pass that does not scroll keeps the attached cells
    grid.requestLayout();
    shadowOf(Looper.getMainLooper()).idle();
    assertCells(grid, 0, 9);
    // a row that leaves at the top is reused for the next row that comes in
    drag(grid, 210, 0);
    drag(grid, 210, 0);
    assertCells(grid, 6, 9);
    assertEquals(12, created);

    // a slow drag far past the end stops with the last row in view
    drag(grid, 1500, 0);
    assertCells(grid, 12, 8);
    // and so does a fling from there
    long t = SystemClock.uptimeMillis();
    touch(grid, t, t, MotionEvent.ACTION_DOWN, 600);
    touch(grid, t, t + 20, MotionEvent.ACTION_MOVE, 550);
    touch(grid, t, t + 40, MotionEvent.ACTION_UP, 300);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertCells(grid, 12, 8);
    // back to the top, then down again: the cells that left are rebound from the recycler
    drag(grid, 0, 840);
    assertCells(grid, 0, 9);
    drag(grid, 420, 0);
    assertCells(grid, 6, 9);
  }

  /** A slow drag, too slow to fling. */
  private static void drag(View v, float fromY, float toY) {
    long t = SystemClock.uptimeMillis();
    touch(v, t, t, MotionEvent.ACTION_DOWN, fromY);
    touch(v, t, t + 20, MotionEvent.ACTION_MOVE, toY);
    touch(v, t, t + 980, MotionEvent.ACTION_MOVE, toY);
    touch(v, t, t + 1000, MotionEvent.ACTION_UP, toY);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
  }

  private static void touch(View v, long down, long time, int action, float y) {
    v.dispatchTouchEvent(MotionEvent.obtain(down, time, action, 600, y, 0));
  }

  private static void assertCells(SFGridView grid, int first, int count) {
    assertEquals(count, grid.getChildCount());
    for (int i = 0; i < count; i++) {
      TextView cell = (TextView) grid.getChildAt(i);
      assertEquals("item " + (first + i), cell.getText().toString());
      assertEquals(i % 3 * 410, cell.getLeft());
    }
  }
}
