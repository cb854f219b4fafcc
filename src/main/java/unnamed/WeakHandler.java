/*
 * A Handler bound to the creating thread's looper that holds both the manager and the context only
 * through weak references, so neither is kept alive by it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * A safe Handler, which won't leak the context.
 */
public final class WeakHandler extends Handler {

	WeakReference<Context> contextRef;
	WeakReference<DownloadManager2> managerRef;

	public WeakHandler(DownloadManager2 manager, Context context) {
		this.contextRef = new WeakReference<Context>(context);
		this.managerRef = new WeakReference<DownloadManager2>(manager);
	}
}
