/*
 * Download state callbacks, each keyed by the download's source URL.
 */
package unnamed;

public interface DownloadListener2 {
    void onDownloadCancelled(String url);

    void onDownloadFinished(String url);

    void onDownloadRemoved(String url);
}
