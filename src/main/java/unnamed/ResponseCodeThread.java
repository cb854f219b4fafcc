/*
 * Fetches the connection's response code on its own thread after recording itself as the task's
 * thread under the DownloadLock class lock; a timeout sets status 14 and any other throwable sets
 * status 7, leaving the code at -1.
 */
package unnamed;

import java.net.SocketTimeoutException;

final class ResponseCodeThread extends DownloadThread{

    final DownloadRunnable task;

    ResponseCodeThread(DownloadRunnable runnable){
        task = runnable;
    }

    @Override
    public final void run() {
        synchronized (DownloadLock.class){
            //设置当前的线程
            task.thread = Thread.currentThread();
        }

        try {
            int code = task.connection.getResponseCode();
            responseCode.set(code);
        } catch (SocketTimeoutException e) {
            setStatus(14);
            e.printStackTrace();
        } catch (Throwable e) {
            setStatus(7);
        }
    }
}
