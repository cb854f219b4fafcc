package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Stores each status a download reports in dwn_db.db and broadcasts it to the app and to other
 * apps.
 */
final class DownloadEventListener implements DownloadListener {

    final DownloadManager2 manager;

    DownloadEventListener(DownloadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final boolean onDownloadEvent(String url, int status) {
        boolean saved = false;
        DownloadInfo info;
        // The manager's lock: a task that has just been submitted is already in its maps here.
        synchronized (DownloadManager2.class) {
            info = manager.getDownloadInfo(url);
            if (status != 2) {
                // The task ends with this status. Without its future, a later cancel or delete
                // acts on the stored row alone instead of waiting for a 3 that will not come.
                manager.futures.remove(url);
                manager.tasks.remove(url);
            }
        }
        if (info != null) {
            info.setStatus(status);
            saved = manager.database.updateInfo(info);
        }
        Context context = manager.handler.contextRef.get();
        if (context != null) {
            Intent intent = new Intent("com.tv.dwn.info.change.sf.action");
            intent.putExtra("com.tv.dwn.info.change.extra.uri", url);
            intent.putExtra("com.tv.dwn.info.change.extra.sta", status);
            context.sendBroadcast(intent);
        }
        return saved;
    }
}
