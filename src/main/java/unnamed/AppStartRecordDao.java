/*
 * Records app starts in the app_start_record SQLite table, one row per insert: the package name,
 * an empty component name and the current time in milliseconds. The caller supplies the open
 * database. getCreateSql builds the table, and its three-column primary key makes an identical row
 * replace the old one under CONFLICT_REPLACE.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public final class AppStartRecordDao {
	private SQLiteDatabase database;

	public AppStartRecordDao(SQLiteDatabase database) {
		this.database = database;
	}

	public final boolean insertRecord(String packageName) {
		boolean inserted = false;
		try {
			// A null or empty package name inserts nothing and returns false. A database exception
			// is printed and also yields false.
			if (!TextUtils.isEmpty(packageName)) {
				ContentValues values = new ContentValues();
				values.put(PACKAGE_NAME, packageName);
				values.put(COMPONENT_NAME, "");
				values.put(UPDATE_TIME, System.currentTimeMillis());
				if (this.database.insertWithOnConflict(TABLE_APP_START_RECORD_RECORD, COMPONENT_NAME, values,
						SQLiteDatabase.CONFLICT_REPLACE) != -1L)
					inserted = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return inserted;
	}

	public final static String TABLE_APP_START_RECORD_RECORD = "app_start_record";

	public static final String PACKAGE_NAME = "PackageName";
	public static final String COMPONENT_NAME = "ComponentName";
	public static final String UPDATE_TIME = "UpdateTime";

	/**
	 * The third entry is an aggregate expression, COUNT(UpdateTime), not a plain column name.
	 */
	public static final String[] COLUMNS = new String[] {
		PACKAGE_NAME, COMPONENT_NAME, "COUNT(" + UPDATE_TIME + ")"
	};

	public static String getCreateSql() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE_APP_START_RECORD_RECORD + " (" + PACKAGE_NAME + " TEXT NOT NULL,"
				+ COMPONENT_NAME + " TEXT," + UPDATE_TIME + " INTEGER NOT NULL," + "PRIMARY KEY(" + PACKAGE_NAME + ", "
				+ COMPONENT_NAME + ", " + UPDATE_TIME + "))";
	}
}
