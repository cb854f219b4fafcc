/*
 * Marks a download task that yields an Integer result when called.
 */
package unnamed;

import java.util.concurrent.Callable;

public interface DownloadCallable extends Callable<Integer>{
}
