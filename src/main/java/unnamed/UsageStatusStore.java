/*
 * Persists app usage events and per-day markers in a local SQLite database opened through
 * UsageDbHelper. Usage rows are written to use_status from AppRecord fields, read back all at once
 * as AppRecords, and purged up to a cutoff time. Each successful insert reports its new row id to
 * an optional SendCallback. A separate local_record table holds date strings and is used to check
 * whether a given day already has an entry.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class UsageStatusStore {
	private final String databaseName = "calvatix_tool_data.db";
	private Context context;
	private UsageDbHelper helper;
	SendCallback listener;

	public UsageStatusStore(Context context) {
		this.context = context;
		this.helper = new UsageDbHelper(this.context, databaseName);
	}

	public final boolean insertUsageStatus(AppRecord status) {
		boolean result = false;
		if(status != null){
			try {
				SQLiteDatabase db = this.helper.getWritableDatabase();
				ContentValues values = new ContentValues();
				
				// Column names must match those read in getUsageStatusList, including the _lable
				// spelling.
				values.put("_action", status.action);
				values.put("_actiontime", status.actionTime);
				values.put("_during", status.duringTime);
				values.put("_lable", status.label);
				values.put("_packagename", status.packageName);
				// The boolean is stored as the text "true" or "false". getUsageStatusList restores
				// it by comparing with "true".
				values.put("_system", String.valueOf(status.system));
				values.put("_versioncode", status.versionCode);
				values.put("_versionname", status.versionName);
				
				// A row id of -1 becomes false, and so does any exception; the exception is
				// printed first.
				long id = db.insertWithOnConflict("use_status", "", values,
					SQLiteDatabase.CONFLICT_IGNORE);

				result = id != -1;
				
				// The row id is narrowed to int for the callback, so an id above Integer.MAX_VALUE
				// would wrap.
				if(result && this.listener != null)
					listener.onRecordInserted((int) id);
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		
		return result;
	}
	

	public final boolean deleteUsageStatusBefore(long lastTime) {
		// A zero or negative cutoff returns false without touching the database.
		if(lastTime <= 0) return false;
		try {
			SQLiteDatabase db = this.helper.getWritableDatabase();
			
			// Every row whose action time is up to and including lastTime is deleted. Returns true
			// only if at least one row went.
			String whereClause = "_actiontime <=  ?";
			String[] whereArgs = { String.valueOf(lastTime) };
			
			int count = db.delete("use_status", whereClause, whereArgs);

			return count > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public final List<AppRecord> getUsageStatusList() {
		List<AppRecord> datas = null;
		Cursor cursor = null;
		
		try {
			SQLiteDatabase db = this.helper.getReadableDatabase();
			// Every row and column is read, in no set order. If opening the database or running
			// the query throws, the method returns null rather than an empty list.
			cursor = db.query("use_status", new String[] { "*" }, null, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			cursor = null;
		}

		if (cursor == null) {
			return null;
		} else {

			try {
				datas = new ArrayList<AppRecord>();
			} catch (Exception e) {
				return null;
			}
			
			try {
				// An empty table gives an empty list. If reading a row throws, the rows read so
				// far are returned.
				while (cursor.moveToNext()) {
					AppRecord status = new AppRecord();
					status.id = cursor.getLong(cursor.getColumnIndex("_id"));
					status.action = cursor.getInt(cursor.getColumnIndex("_action"));
					status.actionTime = cursor.getLong(cursor.getColumnIndex("_actiontime"));
					status.duringTime = cursor.getLong(cursor.getColumnIndex("_during"));
					status.system = "true".equals(cursor.getString(cursor.getColumnIndex("_system")));
					status.label = cursor.getString(cursor.getColumnIndex("_lable"));
					status.packageName = cursor.getString(cursor.getColumnIndex("_packagename"));
					status.versionCode = cursor.getInt(cursor.getColumnIndex("_versioncode"));
					status.versionName = cursor.getString(cursor.getColumnIndex("_versionname"));
					datas.add(status);
				}
				cursor.close();
			} catch (Exception e) {
				return datas;
			}
		}
		return datas;
	}
	
	
	//local record
	public final boolean hasRecordForDate(Calendar date){
		try{
			if(date == null) return false;
			
			// The lookup is an exact string match on _date. A row is found only if
			// insertLocalRecord was given the same text DateFormatter produces here. An empty
			// formatted string returns false.
			String dateString = DateFormatter.format(date);
			if(!TextUtils.isEmpty(dateString)){
				boolean exists = false;
				SQLiteDatabase database = this.helper.getReadableDatabase();
				try{
					Cursor cursor = database.query("local_record", new  String[]{"*"}, "_date = ? ", new String[]{dateString}, null, null, null);
					if(cursor!=null){
						// Any matching row counts as present. Query errors are printed and give
						// false.
						exists = cursor.getCount() > 0;
						cursor.close();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
				return exists;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return false;
	}
	public final boolean insertLocalRecord(String dateString){
		try{
			if(dateString == null || TextUtils.isEmpty(dateString)) return false;
			
			ContentValues values = new ContentValues();
			values.put("_date", dateString);
			SQLiteDatabase database = this.helper.getWritableDatabase();
			// A negative row id gives false. Exceptions are swallowed without printing and also
			// give false.
			if(database.insertWithOnConflict("local_record", null, values, SQLiteDatabase.CONFLICT_IGNORE) >= 0)
				return true;
		}catch(Exception e){
		}
		return false;
	}
}
