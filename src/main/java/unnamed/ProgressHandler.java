/*
 * Polls each registered download every 150 ms on the handler's looper: it asks the callback for
 * the current info, reports progress, and removes urls that are finished or have no info. Polling
 * goes on only while the manager's polling flag is true and the map is non-empty. The manager is
 * held weakly, so a pending message doesn't keep it alive.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ProgressHandler extends Handler{

    private final int updateWhat = 1;

    /**
     * 50 * 3 = 150 ms between polls.
     */
    private final int updateDelayMs = 50 * 3;

    public WeakReference<DownloadManager> managerRef;

    public ProgressHandler(DownloadManager manager){
        managerRef = new WeakReference<DownloadManager>(manager);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case updateWhat:
                DownloadManager manager = managerRef.get();
                if(manager != null){
                    HashMap<String, DownloadCallback> map = manager.tasks;

                    if(map.size() > 0){
                        Iterator<Map.Entry<String, DownloadCallback>> itr = map.entrySet().iterator();
                        List<String> finishedList = new ArrayList<>();
                        while(itr.hasNext()){
                            Map.Entry<String,DownloadCallback> entry = itr.next();
                            String url = entry.getKey();
                            DownloadInfo info = entry.getValue().getInfo(url);
                            // A url with no info is dropped from polling without any callback.
                            if(info == null){
                                finishedList.add(url);
                                continue;
                            }
                            long current =  info == null ? 0 : info.getCurrentBytes();
                            long total =  info == null ? 0 : info.getTotalBytes();

                            // Codes 1 and 3 report once and stop polling, 2 keeps polling until
                            // complete, and 4 and 5 stop without a report; any other value keeps
                            // the url polled with no report.
                            switch (DownloadStatus.fromCode(info.getStatus())) {
                                case 1:
                                case 3:
                                    if(info != null){
                                        entry.getValue().onProgress(current,total);
                                    }
                                    finishedList.add(url);
                                    break;
                                case 2:
                                    // For example, 500 of 500 bytes finishes the url, but 0 of 0
                                    // does not, because total must be positive.
                                    if(current == total
                                            && total > 0){
                                        finishedList.add(url);
                                    }
                                    if(info != null){
                                        entry.getValue().onProgress(current,total);
                                    }
                                    break;
                                case 4:
                                case 5:
                                    finishedList.add(url);
                                    break;
                            }
                        }

                        // Removal happens after the loop because removing from the map while
                        // iterating its entry set would throw ConcurrentModificationException.
                        if(finishedList.size() > 0){
                            for(String task : finishedList){
                                map.remove(task);
                            }
                        }

                        if(manager.polling){
                            // Clearing queued updates first keeps a single pending poll.
                            removeMessages(updateWhat);
                            sendEmptyMessageDelayed(updateWhat, updateDelayMs);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void scheduleUpdate(){
        DownloadManager manager = managerRef.get();
        // Nothing is sent while polling is false, so addTask alone doesn't start updates then.
        if(manager != null && manager.polling){
            removeMessages(updateWhat);
            sendEmptyMessage(updateWhat);
        }
    }
}
