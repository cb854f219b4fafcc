/*
 * Holds the column names of the _dwn_info table and static methods that read, insert, update and
 * delete its rows by url. Each method first checks that the database is non-null and open, and
 * returns a default (4, null or false) instead of throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DownloadInfoDao {

    public static final String URL = "_url";

    public static final String CURRENT = "_current";

    public static final String TOTAL = "_total";

    public static final String STATUS = "_status";

    public static final String MD5 = "_md5";

    public static final String PATH = "_path";

    public static final String DURING = "_during";

    public static int queryStatus(SQLiteDatabase db,String url){
        // Kept as 4 when the database is closed, the query throws or no row matches the url.
        int status = 4;
        if(db != null && db.isOpen()){
            Cursor cursor = null;
            try {
                cursor = db.query("_dwn_info", new String[]{STATUS}, URL + " = ? ", new String[]{url}, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // moveToNext on a new cursor moves to the first row; url is the primary key, so there
            // is at most one.
            if(cursor != null && cursor.moveToNext()){
                status = cursor.getInt(0);
            }

            if(cursor != null){
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }

        return status;
    }

    public static DownloadInfo queryInfo(SQLiteDatabase db,String url){
        DownloadInfo info = null;
        if(db != null && db.isOpen()){
            Cursor cursor = null;
            try {
                // The getters below read by position, so this column order must match indices 0 to
                // 6.
                cursor = db.query("_dwn_info", new String[]{URL, CURRENT, TOTAL, STATUS ,DURING, MD5, PATH}, URL + " = ? ", new String[]{url}, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(cursor != null && cursor.moveToNext()){
                String rowUrl = cursor.getString(0);
                long current = cursor.getLong(1);
                long total = cursor.getLong(2);
                int status = cursor.getInt(3);
                int period = cursor.getInt(4);
                String md5 = cursor.getString(5);
                String path = cursor.getString(6);
                info = new DownloadInfo(rowUrl);
                info.setCurrentBytes(current);
                info.setTotalBytes(total);
                // The _md5 column is stored as the info's name and _during as its priority;
                // updateInfo writes them back the same way.
                info.setName(md5);
                info.setStatus(status);
                info.setFilePath(path);
                info.setPriority(period);
            }

            if(cursor != null){
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }

        return info;
    }

    public static boolean insertInfo(SQLiteDatabase db,DownloadInfo info){
        if(info == null || db == null || !db.isOpen()){
            return false;
        }

        // Only url, total, current, status and path are set; with CONFLICT_REPLACE an existing row
        // for the url is replaced whole, so its _md5 and _during become NULL.
        ContentValues values = new ContentValues();
        values.put(URL, info.getUrl());
        values.put(TOTAL, info.getTotalBytes());
        values.put(CURRENT, info.getCurrentBytes());
        values.put(STATUS, info.getStatus());
        values.put(PATH, info.getFilePath());

        long rowId = -1;

        try {
            rowId = db.insertWithOnConflict("_dwn_info","",values,SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // insertWithOnConflict returns -1 on failure, and the value also stays -1 if it throws.
        return rowId != -1;
    }

    public static boolean updateInfo(SQLiteDatabase db,DownloadInfo info){
        if(info == null || db == null || !db.isOpen()){
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(TOTAL, info.getTotalBytes());
        values.put(CURRENT, info.getCurrentBytes());
        values.put(STATUS, info.getStatus());
        values.put(PATH, info.getFilePath());
        values.put(DURING, info.getPriority());
        values.put(MD5, info.getName());

        long rowId = -1;

        try {
            // update returns the number of rows changed, not a row id, so a result above 0 means
            // the url existed.
            rowId = db.update("_dwn_info", values, URL + " = ? ", new String[]{info.getUrl()});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowId > 0;
    }

    public static boolean deleteInfo(SQLiteDatabase db,String url){
        if(db == null || !db.isOpen()){
            return false;
        }

        try {
            // delete returns the count of rows removed; 0 means no row had that url.
            return db.delete("_dwn_info", URL + " = ? ", new String[]{url}) != 0;
        } catch (Exception e) {

        }

        return false;
    }
}
