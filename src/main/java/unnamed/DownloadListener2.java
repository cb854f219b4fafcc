package unnamed;

public interface DownloadListener2 {
    void onDownloadCancelled(String str);

    void onDownloadFinished(String str);

    void onDownloadRemoved(String str);
}
