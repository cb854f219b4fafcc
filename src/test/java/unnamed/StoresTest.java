/*
 * Runs the local storage helpers under Robolectric: the usage-status store with its row listener,
 * deletion by time and per-day markers, the app-start DAO on an in-memory database, the stored geo
 * override, and the byte-size formatter.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.Cursor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private static AppRecord record(String name, long time) {
    AppRecord r = new AppRecord();
    // duringTime is a tenth of the time, so record("b", 5000) stores 500, the value checked in the
    // expected string below.
    r.action = 2; r.actionTime = time; r.duringTime = time / 10; r.label = name + " app";
    r.packageName = "com." + name; r.versionCode = 7; r.versionName = "1.7";
    return r;
  }

  @Test
  public void usageRowsAndDayMarkers() {
    UsageStatusStore store = new UsageStatusStore(context);
    List<Integer> inserted = new ArrayList<>();
    // The listener is expected to get each new row id in insert order, 1 then 2.
    store.listener = inserted::add;
    assertTrue(store.insertUsageStatus(record("a", 1000)));
    AppRecord system = record("b", 5000);
    system.system = true;
    assertTrue(store.insertUsageStatus(system));
    assertEquals(Arrays.asList(1, 2), inserted);
    List<AppRecord> rows = store.getUsageStatusList();
    assertEquals(2, rows.size());
    // Rows are expected back in insert order, so index 1 is the system record.
    AppRecord b = rows.get(1);
    assertEquals("2 5000 500 b app com.b true 7 1.7", b.action + " " + b.actionTime + " "
        + b.duringTime + " " + b.label + " " + b.packageName + " " + b.system + " "
        + b.versionCode + " " + b.versionName);
    assertEquals("com.a", rows.get(0).packageName);
    // ids are 1 and 2, so a compare with _id would drop both rows
    assertTrue(store.deleteUsageStatusBefore(3000));
    rows = store.getUsageStatusList();
    assertEquals(1, rows.size());
    assertEquals("com.b", rows.get(0).packageName);

    Calendar day = Calendar.getInstance();
    assertFalse(store.hasRecordForDate(day));
    assertTrue(store.insertLocalRecord(DateFormatter.format(day)));
    assertTrue(store.hasRecordForDate(day));
    // A second marker for the same day is refused.
    assertFalse(store.insertLocalRecord(DateFormatter.format(day)));
  }

  @Test
  public void appStartRecords() {
    SQLiteDatabase db = SQLiteDatabase.create(null);
    // The table must exist before the DAO writes to it.
    db.execSQL(AppStartRecordDao.getCreateSql());
    AppStartRecordDao dao = new AppStartRecordDao(db);
    assertTrue(dao.insertRecord("com.a"));
    // An empty package name adds no row, as the count of one below confirms.
    assertFalse(dao.insertRecord(""));
    Cursor c = db.query(AppStartRecordDao.TABLE_APP_START_RECORD_RECORD, null, null, null, null, null, null);
    assertEquals(1, c.getCount());
    c.moveToFirst();
    assertEquals("com.a", c.getString(0));
  }

  @Test
  public void geo() {
    assertEquals("cn", GeoPrefs.getGeo(context, "cn"));
    // commit writes synchronously, so the next read sees the stored value and not the default.
    context.getSharedPreferences("geo", Context.MODE_PRIVATE).edit()
        .putString("calvatix_geo", "gd").commit();
    assertEquals("gd", GeoPrefs.getGeo(context, "cn"));
  }

  @Test
  public void sizes() {
    // Zero has its own form with no decimals; 1023 stays in bytes, 1536 is 1.5 × 1024, and 3 << 30
    // is exactly 3 × 1024³.
    assertEquals("0M", FileSizeFormat.format(0));
    assertEquals("1023.00B", FileSizeFormat.format(1023));
    assertEquals("1.50KB", FileSizeFormat.format(1536));
    assertEquals("3.00GB", FileSizeFormat.format(3L << 30));
  }
}
