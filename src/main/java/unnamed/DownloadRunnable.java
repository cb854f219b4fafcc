package unnamed;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One download of info's url into the first writable folder. Mode 0 starts afresh, mode 1 resumes
 * from info's current bytes with a Range request. call() returns the last status it set: 1 when all
 * bytes are there, 3 when stopped, otherwise a failure code (7 and 14 from ResponseCodeThread, 10
 * and 15 from StreamReadTask and the file, REFUSED for an unexpected response code).
 */
final class DownloadRunnable implements DownloadCallable {

    /** A response other than 200 for a fresh download or 206 for a resumed one. */
    static final int REFUSED = 11;

    final DownloadInfo info;

    final int mode;

    final DownloadListener listener;

    final int timeout;

    final String suffix;

    // Taken now: the service puts a new map into its shared config for each download.
    final HashMap<String, String> headers;

    final String[] dirs;

    RandomAccessFile file;

    volatile HttpURLConnection connection;

    volatile InputStream inputStream;

    volatile Thread thread;

    volatile Future future;

    final AtomicBoolean cancelled = new AtomicBoolean(false);

    DownloadRunnable(DownloadInfo info, int mode, DownloadListener listener, ResponseInfo config, String... dirs) {
        this.info = info;
        this.mode = mode;
        this.listener = listener;
        this.timeout = config.timeout;
        this.suffix = config.suffix;
        this.headers = config.headers;
        this.dirs = dirs;
    }

    @Override
    public final Integer call() {
        long start = mode == 1 ? info.getCurrentBytes() : 0;
        File target = null;
        for (String dir : dirs) {
            File folder = new File(dir);
            folder.mkdirs();
            if (folder.isDirectory() && folder.canWrite()) {
                target = new File(folder, fileName());
                break;
            }
        }
        if (target == null) {
            return setStatus(10);
        }
        info.setFilePath(target.getAbsolutePath());
        try {
            file = new RandomAccessFile(target, "rw");
            if (mode == 0) {
                file.setLength(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return setStatus(10);
        }

        int status;
        try {
            status = transfer(start);
        } finally {
            new ConnectionCloser(this).run();
            try {
                file.close();
            } catch (Exception e) {
            }
        }
        return setStatus(status);
    }

    private int transfer(long start) {
        try {
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (mode == 1) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 7;
        }

        ResponseCodeThread reader = new ResponseCodeThread(this);
        reader.start();
        try {
            reader.join();
        } catch (InterruptedException e) {
            return 3;
        }
        if (cancelled.get()) {
            return 3;
        }
        int code = reader.responseCode.get();
        if (code == -1) {
            return reader.status.get();
        }
        if (code != (mode == 1 ? HttpURLConnection.HTTP_PARTIAL : HttpURLConnection.HTTP_OK)) {
            return REFUSED;
        }
        info.setTotalBytes(start + connection.getContentLengthLong());
        setStatus(2);

        FutureTask task = new FutureTask(new StreamReadTask(this, start));
        future = task;
        task.run();
        int state;
        try {
            state = (Integer) task.get();
        } catch (Exception e) {
            // Cancelled by cancelDownload.
            state = 3;
        }
        // cancelDownload interrupts the thread that ran the future; clear that before the status
        // is stored.
        Thread.interrupted();
        if (cancelled.get() || info.getStatus() == 12) {
            return 3;
        }
        if (state == 1 && info.getCurrentBytes() != info.getTotalBytes()) {
            // The body ended before the length the response gave.
            return 10;
        }
        return state;
    }

    private String fileName() {
        String name = info.getUrl();
        name = name.substring(name.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.endsWith(suffix) ? name : name + suffix;
    }

    private int setStatus(int status) {
        info.setStatus(status);
        listener.onDownloadEvent(info.getUrl(), status);
        return status;
    }
}
