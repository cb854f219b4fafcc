package unnamed;

/**
 * Groups a stored download code: 1 finished, 2 running, 3 stopped, 4 none, 5 failed.
 */
public final class DownloadStatus {

    public static int fromCode(int code) {
        switch (code) {
            case 1:
                return 1;
            case 2:
                return 2;
            // 12 is "stopping": cancelDownload has asked the task to end.
            case 3:
            case 12:
                return 3;
            case 4:
                return 4;
            default:
                return 5;
        }
    }
}
