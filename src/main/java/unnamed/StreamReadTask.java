/*
 * Reads the connection's stream in 30 KB chunks into the task's file and updates the info's byte
 * count, returning 1 on a normal end, 15 on a socket timeout and 10 on any other exception.
 */
package unnamed;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;

final class StreamReadTask implements Callable{

    final DownloadRunnable task;

    final long offset;

    StreamReadTask(DownloadRunnable runnable,long start){
        task = runnable;
        offset = start;
    }

    @Override
    public final Object call() {
        return readStream();
    }

    private Integer readStream() {
        int state = 1;
        try {
            InputStream stream = task.connection.getInputStream();
            // Storing the stream on the task lets ConnectionCloser close it from another thread.
            task.inputStream = stream;
            int buffer_size = 30 * 1024;

            int read_count = 0;

            // resume from the saved offset
            if(task.mode == 1 ){
                // When mode is 1 the count starts at the saved offset and the file is positioned
                // there, so new bytes follow the old ones.
                read_count = (int)offset;
                task.file.seek(offset);
            }

            byte[] buffer = new byte[buffer_size];

            int length;

            while(( length = stream.read(buffer)) > 0
                    && !task.cancelled.get()){

                task.file.write(buffer, 0, length);

                int status = task.info.getStatus();

                // These checks come after the write, so a chunk read before a stop is written to
                // the file but not added to the count.
                if( status  == 12 || status == 3){
                    break;
                }

                if(task.future.isCancelled()){
                    break;
                }

                if(task.cancelled.get()){
                    break;
                }

                read_count += length;
                task.info.setCurrentBytes(read_count);
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            state = 15;
        } catch (Exception e) {
            e.printStackTrace();
            state = 10;
        }
        return state;
    }
}
