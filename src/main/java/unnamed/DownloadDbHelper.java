/*
 * Opens the SQLite database that holds download state and creates its schema: a download table and
 * an apk table, both keyed by url, a view joining them on url, and an index on each url column.
 * Its public methods open the database, pass the work to the static DAO methods, and turn
 * exceptions into null, false or the status 4. saveApkInfo and deleteTask touch both tables inside
 * one transaction, so their rows are written or removed together.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public final class DownloadDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "dwn_db.db";

    /**
     * onUpgrade does nothing, so raising this version runs no migration on existing databases.
     */
    private static final int DB_VERSION = 1;

    private DownloadInfoDao infoDao;

    private ApkInfoDao apkDao;

    public  DownloadDbHelper(Context context){
        super(context,DB_NAME,null,DB_VERSION);
        infoDao = new DownloadInfoDao();
        apkDao = new ApkInfoDao();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // onCreate runs when the database file is first created; the statements below run in turn,
        // reusing one builder that is cleared with delete before each.
        if(db != null){
            StringBuilder sb = new StringBuilder();
            /**
             * 下载信息表
             */
            sb.append("CREATE TABLE IF NOT EXISTS _dwn_info")
                    .append("   ( ")
                    .append(DownloadInfoDao.URL).append(" TEXT NOT NULL PRIMARY KEY  UNIQUE ").append(" , ")
                    .append(DownloadInfoDao.TOTAL).append(" INTEGER ").append(" , ")
                    .append(DownloadInfoDao.CURRENT).append(" INTEGER ").append(" , ")
                    .append(DownloadInfoDao.STATUS).append(" INTEGER ").append(" , ")
                    .append(DownloadInfoDao.MD5).append(" TEXT ").append(" , ")
                    .append(DownloadInfoDao.PATH).append(" TEXT ").append(" , ")
                    .append(DownloadInfoDao.DURING).append(" INTEGER ")
                    .append("   ) ");

            // url is the primary key, so each download has at most one row here.
            db.execSQL(sb.toString());

            /**
             * apk信息表
             */
            sb.delete(0,sb.length());
            // The apk table uses the same _url column name, which the view joins on.
            sb.append("CREATE TABLE IF NOT EXISTS _apk_info")
                    .append("   ( ")
                    .append("_url").append(" TEXT NOT NULL PRIMARY KEY  UNIQUE ").append(" , ")
                    .append("_pgname").append(" TEXT NOT NULL ").append(" , ")
                    .append("_vsname").append(" TEXT ").append(" , ")
                    .append("_vscode").append(" INTEGER ").append(" , ")
                    .append("_iconurl").append(" TEXT ").append(" , ")
                    .append("_appname").append(" TEXT ")
                    .append("   ) ");

            db.execSQL(sb.toString());

            /**
             * apk信息和下载信息的联合查询视图
             */
            sb.delete(0,sb.length());
            // The inner join keeps only urls present in both tables, and SELECT * yields the _url
            // column of each table.
            sb.append("CREATE VIEW ")
                    .append(" _view_apk_info ")
                    .append(" AS SELECT * FROM ")
                    .append("  _dwn_info AS A ")
                    .append(" INNER JOIN _apk_info AS B ")
                    .append(" ON ")
                    .append("A."+DownloadInfoDao.URL)
                    .append(" = ")
                    .append("B."+"_url");

            db.execSQL(sb.toString());

            /**
             * 添加索引
             */
            sb.delete(0,sb.length());
            sb.append("CREATE INDEX IF NOT EXISTS ")
                    .append(" _index_info")
                    .append(" ON _dwn_info ( ")
                    .append(DownloadInfoDao.URL).append(" ) ");

            db.execSQL(sb.toString());

            sb.delete(0,sb.length());
            sb.append("CREATE INDEX IF NOT EXISTS ")
                    .append(" _index_apk_info")
                    .append(" ON _apk_info ( ")
                    .append("_url").append(" ) ");

            db.execSQL(sb.toString());
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }



    public final int getStatus(String url){
        // 4 is returned when the database can't be opened or, through queryStatus, when no row
        // matches.
        int state  = 4;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            state =  DownloadInfoDao.queryStatus(db, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return state;
    }

    public final DownloadInfo getInfo(String url){
        // Null when the url has no row or the read throws.
        DownloadInfo info = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            info =  DownloadInfoDao.queryInfo(db, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    public final DownloadInfoEx getApkInfo(String url){
        DownloadInfoEx apkInfoEx = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            apkInfoEx = ApkInfoDao.queryApkInfo(db, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return apkInfoEx;
    }

    public final List<DownloadInfoEx> getAllApkInfos(){
        // Stays null if opening the database or the query throws, so callers get null rather than
        // an empty list.
        List<DownloadInfoEx> list = null;
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            list = ApkInfoDao.queryAll(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  list;
    }

    public final boolean saveInfo(DownloadInfo info){
        boolean saved  = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // insertInfo replaces any row with the same url; exceptions are dropped here and give
            // false.
            saved =  DownloadInfoDao.insertInfo(db, info);
        } catch (Exception e) {

        }

        return  saved;
    }

    public final boolean saveApkInfo(DownloadInfoEx infoEx){
        boolean success = false;
        try {
            // getWritableDatabase returns the helper's cached open database, so every call here
            // acts on the same connection and transaction.
            getWritableDatabase().beginTransaction();
            // Both inserts must succeed; if either returns false, setTransactionSuccessful is not
            // called and endTransaction rolls back, so neither row is kept without the other.
            if(ApkInfoDao.insertApkInfo(getWritableDatabase(), infoEx)
                    && DownloadInfoDao.insertInfo(getWritableDatabase(), infoEx)){
                getWritableDatabase().setTransactionSuccessful();
                success = true;
            }
        } catch (Exception e) {
        }finally{
            try {
                // endTransaction runs in finally so the transaction is always closed, and it
                // commits only if it was marked successful.
                getWritableDatabase().endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    public final boolean deleteTask(String url){
        boolean success = false;
        try {
            getWritableDatabase().beginTransaction();
            // The results of both deletes are ignored, so true means the transaction committed,
            // even when no row matched the url.
            ApkInfoDao.deleteApkInfo(getWritableDatabase(), url);
            DownloadInfoDao.deleteInfo(getWritableDatabase(), url);
            getWritableDatabase().setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
        }finally{
            try {
                getWritableDatabase().endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    public final boolean updateInfo(DownloadInfo info){
        boolean updated  = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // Returns false when no row has the info's url, since the DAO checks for at least one
            // changed row.
            updated =  DownloadInfoDao.updateInfo(db, info);
        } catch (Exception e) {

        }

        return  updated;
    }
}
