package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens UsageStatusStore's database: usage rows in "use_status", one marker per day in
 * "local_record".
 */
public final class UsageDbHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 1;

	public UsageDbHelper(Context context, String name) {
		super(context, name, null, DB_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS use_status (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " _action INTEGER, _actiontime INTEGER, _during INTEGER, _lable TEXT,"
				+ " _packagename TEXT, _system TEXT, _versioncode INTEGER, _versionname TEXT)");
		// UNIQUE makes a second insert of the same day an ignored conflict.
		db.execSQL("CREATE TABLE IF NOT EXISTS local_record (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " _date TEXT NOT NULL UNIQUE)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
