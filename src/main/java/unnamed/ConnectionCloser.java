/*
 * Closes a download's input stream and then disconnects its connection, as a Runnable another
 * thread can run; if closing the stream throws, the disconnect is skipped.
 */
package unnamed;

final class ConnectionCloser implements Runnable{

    final DownloadRunnable task;

    ConnectionCloser(DownloadRunnable runnable){
        task = runnable;
    }

    @Override
    public final void run() {
        if(task.inputStream != null){
            try {
                task.inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if(task.connection == null){
            return;
        }
        try{
            task.connection.disconnect();
        }catch(Exception e){}
    }
}
