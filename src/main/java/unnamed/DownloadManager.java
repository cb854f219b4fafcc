/*
 * Keeps a map from url to progress callback, adds entries only on the main thread, and starts the
 * ProgressHandler's polling when tasks exist and the polling flag is set.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public final class DownloadManager {

    public HashMap<String,DownloadCallback> tasks;

    public ProgressHandler handler;

    private Context context;

    public boolean polling = false;

    public DownloadManager(Context context){
        this.context = context;
        handler = new ProgressHandler(this);
        tasks = new HashMap<>();
    }

    public final void addTask(String url,DownloadCallback callback){
        checkMainThread();
        if(!TextUtils.isEmpty(url)
                && callback != null){
            // A url already in the map gets its callback replaced; an empty url or a null callback
            // is ignored.
            tasks.put(url,callback);
        }

        if(tasks.size() > 0){
            handler.scheduleUpdate();
        }else{
            // 1 is the ProgressHandler's update message, so an empty map clears any queued poll.
            handler.removeMessages(1);
        }
    }

    public static void checkMainThread(){
        if(Looper.getMainLooper() != Looper.myLooper()){
            throw new RuntimeException("dwnFile method must call in Main Thread");
        }
    }
}
