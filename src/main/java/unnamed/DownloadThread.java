/*
 * A thread base holding a status, starting at 4, and a response code, -1 until set, as atomics
 * readable from other threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class DownloadThread extends Thread{

    public AtomicInteger status = new AtomicInteger(4);

    public AtomicInteger responseCode = new AtomicInteger(-1);

    public final void setStatus(int action){
        status.set(action);
    }
}
