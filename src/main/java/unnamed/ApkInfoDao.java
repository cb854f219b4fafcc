/*
 * Reads and writes apk metadata in SQLite and maps rows of the view into DownloadInfoEx objects.
 * Both queries use the same column list and go through readRow, which depends on the column
 * positions fixed in VIEW_COLUMNS. Writes touch only _apk_info, so progress, status and path come
 * back through the view's joined download columns. On a null or closed database, queries return
 * null or an empty list.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access methods for the _apk_info table and the _view_apk_info view, which joins each apk
 * row with its _dwn_info row. Each method first requires a non-null, open database.
 */
public final class ApkInfoDao {

    /**
     * readRow reads by index: positions 0 to 5 are download columns and 6 to 10 are apk columns.
     * Reordering this array means changing readRow too.
     */
    private static final String[] VIEW_COLUMNS = {DownloadInfoDao.URL, DownloadInfoDao.CURRENT,
            DownloadInfoDao.TOTAL, DownloadInfoDao.STATUS, DownloadInfoDao.DURING, DownloadInfoDao.PATH,
            "_appname", "_vsname", "_vscode", "_iconurl", "_pgname"};

    /**
     * Returns null when no row matches.
     */
    public static DownloadInfoEx queryApkInfo(SQLiteDatabase db, String url) {
        DownloadInfoEx info = null;
        if (db != null && db.isOpen()) {
            Cursor cursor = db.query("_view_apk_info", VIEW_COLUMNS, DownloadInfoDao.URL + " = ? ", new String[]{url}, null, null, null);
            try {
                // Only the first matching row is used, even if more match.
                if (cursor.moveToNext()) {
                    info = readRow(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return info;
    }

    /**
     * Every apk row that has a download row, in insertion order.
     */
    public static List<DownloadInfoEx> queryAll(SQLiteDatabase db) {
        List<DownloadInfoEx> list = new ArrayList<DownloadInfoEx>();
        if (db != null && db.isOpen()) {
            Cursor cursor = db.query("_view_apk_info", VIEW_COLUMNS, null, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    list.add(readRow(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    private static DownloadInfoEx readRow(Cursor cursor) {
        // The constructor takes url, app name, version name, version code, icon url and package
        // name, from view positions 0, 6, 7, 8, 9 and 10.
        DownloadInfoEx info = new DownloadInfoEx(cursor.getString(0), cursor.getString(6), cursor.getString(7),
                cursor.getInt(8), cursor.getString(9), cursor.getString(10));
        info.setCurrentBytes(cursor.getLong(1));
        info.setTotalBytes(cursor.getLong(2));
        info.setStatus(cursor.getInt(3));
        // The DURING column is stored in the priority field.
        info.setPriority(cursor.getInt(4));
        info.setFilePath(cursor.getString(5));
        return info;
    }

    /**
     * Any existing row with the same URL is replaced.
     */
    public static boolean insertApkInfo(SQLiteDatabase db, DownloadInfoEx info) {
        // A null info, a null database or a closed one all return false without touching the
        // table.
        if (info == null || db == null || !db.isOpen()) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("_url", info.getUrl());
        values.put("_pgname", info.packageName);
        values.put("_vsname", info.versionName);
        values.put("_vscode", info.versionCode);
        values.put("_iconurl", info.iconUrl);
        values.put("_appname", info.appName);
        // insertWithOnConflict returns -1 on failure, so true means the row was written.
        return db.insertWithOnConflict("_apk_info", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public static boolean deleteApkInfo(SQLiteDatabase db, String url) {
        if (db == null || !db.isOpen()) {
            return false;
        }
        // True only when at least one row was removed; a URL with no row returns false.
        return db.delete("_apk_info", "_url = ? ", new String[]{url}) != 0;
    }
}
