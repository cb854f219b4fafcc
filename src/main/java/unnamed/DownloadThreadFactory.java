/*
 * Names every thread in the download pool "download_manager " so the workers can be told apart in
 * thread listings.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class DownloadThreadFactory implements ThreadFactory{
	final DownloadManager2 manager;
	DownloadThreadFactory(DownloadManager2 manager){
		this.manager = manager;
	}
	
	@Override
	public final Thread newThread(Runnable runnable) {
		Thread thread = new Thread(runnable);
		thread.setName("download_manager ");
		return thread;
	}

}
