/*
 * Receives download-change broadcasts and fans them out to the registry's shared listener list,
 * which is read fresh on each broadcast. The status extra goes through DownloadStatus.fromCode,
 * with raw code 4 when the extra is absent. Mapped 1 fires onDownloadFinished and 3 fires
 * onDownloadRemoved. Mapped 5 shows a confirm dialog naming the app, then fires
 * onDownloadCancelled. Any other value is ignored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import tv.com.jalnotia.AllinOneService;
import tv.com.jalnotia.AppGlobal;

final class DownloadChangeReceiver extends BroadcastReceiver {
    final InstallReceiverRegistry registry;

    DownloadChangeReceiver(InstallReceiverRegistry registry) {
        this.registry = registry;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onReceive(Context context, Intent intent) {
        // Only this action is handled; any other intent that reaches the receiver does nothing.
        if ("com.tv.dwn.info.change.sf.action".equals(intent.getAction())) {
            String uri = intent.getStringExtra("com.tv.dwn.info.change.extra.uri");
            switch (DownloadStatus.fromCode(intent.getIntExtra("com.tv.dwn.info.change.extra.sta", 4))) {
                case 1:
                    try {
                        // The catch sits outside the loop, so a listener that throws stops
                        // delivery to the listeners after it for this broadcast.
                        if (registry.listeners != null) {
                            for (DownloadListener2 listener : registry.listeners) {
                                listener.onDownloadFinished(uri);
                            }
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 3:
                    try {
                        if (registry.listeners != null) {
                            for (DownloadListener2 listener : registry.listeners) {
                                listener.onDownloadRemoved(uri);
                            }
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 5:
                    try {
                        // If either lookup throws, for example because getDownloadInfo has nothing
                        // for this uri, the dialog is skipped silently but the cancel notification
                        // below still runs.
                        String appName = AllinOneService.downloadManager.getDownloadInfo(uri).getName();
                        // Confirm starts the same download again; cancel only closes the dialog.
                        final DownloadInfoEx info = AllinOneService.downloadManager.getExtendedInfo(uri);
                        new ConfirmDialog(context).setMessage(appName).setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    AppGlobal.instance.service.TVDwnFile(info, null, false, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();
                    } catch (Exception e) {
                    }
                    // The dialog does not block, so listeners hear of the cancel before the user
                    // answers. A confirm later re-queues the download without undoing this
                    // notification.
                    try {
                        if (registry.listeners != null) {
                            for (DownloadListener2 listener : registry.listeners) {
                                listener.onDownloadCancelled(uri);
                            }
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
