package unnamed;

public interface DownloadCallback {

    /**
     * 下载进度回调
     * @param current
     * @param total
     */
    public void onProgress(long current,long total);

    /**
     * Current state for the URL. Returning null makes the progress handler drop this callback.
     */
    public DownloadInfo getInfo(String url);
}
