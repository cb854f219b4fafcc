/*
 * Callback that receives a download's URL and status code and returns a boolean.
 */
package unnamed;

public interface DownloadListener {
    public boolean onDownloadEvent(String url, int status);
}
