/*
 * Bundles a DownloadChangeReceiver, an intent filter for the one download-change action, and the
 * listener list that the receiver reads on every broadcast. Listeners added after construction
 * therefore still receive events.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;

public final class InstallReceiverRegistry {
    public Context context;
    public ArrayList<DownloadListener2> listeners;
    public IntentFilter filter;
    public BroadcastReceiver receiver;

    public InstallReceiverRegistry(Context context) {
        this.receiver = new DownloadChangeReceiver(this);
        this.context = context;
        this.listeners = new ArrayList<>();
        this.filter = new IntentFilter();
        this.filter.addAction("com.tv.dwn.info.change.sf.action");
    }
}
