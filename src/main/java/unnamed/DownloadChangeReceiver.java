package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.com.jalnotia.AllinOneService;

final class DownloadChangeReceiver extends BroadcastReceiver {
    final InstallReceiverRegistry registry;

    DownloadChangeReceiver(InstallReceiverRegistry registry) {
        this.registry = registry;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final void onReceive(Context context, Intent intent) {
        if ("com.tv.dwn.info.change.sf.action".equals(intent.getAction())) {
            String uri = intent.getStringExtra("com.tv.dwn.info.change.extra.uri");
            switch (DownloadStatus.fromCode(intent.getIntExtra("com.tv.dwn.info.change.extra.sta", 4))) {
                case 1:
                    InstallReceiverRegistry installReceiverRegistry0 = this.registry;
                    try {
                        if (installReceiverRegistry0.listeners != null) {
                            for (DownloadListener2 listener : installReceiverRegistry0.listeners) {
                                listener.onDownloadFinished(uri);
                            }
                        }
                        return;
                    } catch (Exception e0) {
                        e0.printStackTrace();
                        return;
                    }
                case 3:
                    InstallReceiverRegistry installReceiverRegistry = this.registry;
                    try {
                        if (installReceiverRegistry.listeners != null) {
                            for (DownloadListener2 listener : installReceiverRegistry.listeners) {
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
                        String appName = AllinOneService.downloadManager.findDownload(uri).title;
                    } catch (Exception e2) {
                    }
                    InstallReceiverRegistry installReceiverRegistry2 = this.registry;
                    try {
                        if (installReceiverRegistry2.listeners != null) {
                            for (DownloadListener2 listener : installReceiverRegistry2.listeners) {
                                listener.onDownloadCancelled(uri);
                            }
                        }
                        return;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
