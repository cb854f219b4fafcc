/*
 * Coordinates file downloads. Each URL maps to a DownloadInfo, a Future and a DownloadRunnable in
 * three maps, with DownloadDbHelper holding the persistent copy. Starting or resuming saves the
 * record and then submits a runnable to a two-thread pool. Cancelling does one of three things:
 * updates the record, cancels a queued Future, or flags and interrupts a running task and waits
 * for it. Map and database work is serialized on the DownloadManager2 class lock, which every
 * instance shares. Construction must happen on the main thread, and it first resets rows left at
 * status 2 by an earlier process to status 4.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadManager2{
	/**
	 * Cache of records by URL, filled by the start, resume and lookup methods. Entries are removed
	 * only in deleteDownload.
	 */
	protected HashMap<String, DownloadInfo> downloadInfos;
	protected HashMap<String, Future<Integer>> futures;
	protected HashMap<String, DownloadRunnable> tasks;
	public DownloadDbHelper database;
	private ThreadPoolExecutor executor;
	private Context context;

	/**
	 * A single listener, built with this manager, is handed to every DownloadRunnable this class
	 * creates.
	 */
	private DownloadListener listener = new DownloadEventListener(this);
	ArrayList<DownloadListener> listeners;
	WeakHandler handler; 
	
	public DownloadManager2(Context context){
		// Rejecting any other thread means WeakHandler, which uses Handler's no-argument
		// constructor, binds to the main looper.
		if(Looper.getMainLooper() != Looper.myLooper()){
			throw new RuntimeException("dwnFile method must call in Main Thread");
		}
		this.context = context;
		handler = new WeakHandler(this, this.context);
		
		this.database = new DownloadDbHelper(this.context);
		this.downloadInfos = new HashMap<String, DownloadInfo>();
		this.futures = new HashMap<String, Future<Integer>>();
        this.tasks = new HashMap<String, DownloadRunnable>();
        
        this.listeners = new ArrayList<DownloadListener>();
        
    	DownloadDbHelper dbHelper = this.database;
    	String whereClause = "_status = ? ";
		String[] whereArgs = { 
				"2"
		};
		
		// 将上次进程遗留的下载中状态重置
	    try {
	    	// Failures here are printed and ignored, so construction still finishes and the pool
	    	// is still created.
	    	SQLiteDatabase db = dbHelper.getWritableDatabase();
	    	
	    	ContentValues values = new ContentValues();
	    	values.put("_status", 4);
	    	
	    	// The reset is skipped, without an error, when the helper returns a null or closed
	    	// database.
	    	if(db != null && db.isOpen())
	    	db.update("_dwn_info", values, whereClause, whereArgs);
	    }catch(Exception e){
	    	e.printStackTrace();
	    }

        // Two worker threads let at most two downloads run at once. Further submissions wait in
        // the executor's queue, which cancelDownload inspects.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(2, new DownloadThreadFactory(this));
	}
	

	public final DownloadInfo getDownloadInfo(String url){
        synchronized(DownloadManager2.class){
            // Lookup order is the cache, then the apk table via getApkInfo, then the common table
            // via getInfo. A hit from either table is cached under the URL.
            DownloadInfo downloadInfo = downloadInfos.get(url);
            
            //查询缓存，不存在就查询数据库，并添加到缓存中
            if (downloadInfo == null) {
            	//find in apk table
            	downloadInfo = database.getApkInfo(url);
            	if(downloadInfo != null)
	            	downloadInfos.put(url, downloadInfo);
            	else{
                	//find in common table
	    	    	downloadInfo = database.getInfo(url);
	            	if(downloadInfo != null)
	                	downloadInfos.put(url, downloadInfo);
            	}
            }
                
            //文件不存在，重置已完成下载的状态
            if (downloadInfo != null) {
                String filePath = downloadInfo.getFilePath();
                // A status-1 record whose path is empty or whose file no longer exists is reset to
                // 4 and written back. For example, a finished download whose file was deleted
                // comes back as 4, which startDownload accepts. Other statuses are left unchanged.
                if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                    switch (downloadInfo.getStatus()) {
                        case 1:
                        	downloadInfo.setStatus(4);
                        	database.updateInfo(downloadInfo);
                            break;
                    }
                }
            }
        	
            return downloadInfo;
        }
	}

	public final DownloadInfoEx getExtendedInfo(String url){
        synchronized(DownloadManager2.class){
            // Unlike getDownloadInfo, this falls back only to the apk table, so a URL saved only
            // in the common table yields null.
            DownloadInfoEx downloadInfo = (DownloadInfoEx) downloadInfos.get(url);
            
            //查询缓存，不存在就查询数据库，并添加到缓存中
            if (downloadInfo == null) {
            	//find in apk table
            	downloadInfo = database.getApkInfo(url);
            	if(downloadInfo != null)
	            	downloadInfos.put(url, downloadInfo);
            }
                
            //文件不存在，重置已完成下载的状态
            if (downloadInfo != null) {
                String filePath = downloadInfo.getFilePath();
                if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                    switch (downloadInfo.getStatus()) {
                        case 1:
                        	downloadInfo.setStatus(4);
                        	database.updateInfo(downloadInfo);
                            break;
                    }
                }
            }
        	
            return downloadInfo;
        }
	}

	/**
	 * 开始下载
	 * @param info
	 * @param responseInfo
	 * @param dirs
	 * @return -1000 if the download could not be started, otherwise 0
	 */
	public final int startDownload(final DownloadInfo info, ResponseInfo responseInfo, final String... dirs){
		synchronized (DownloadManager2.class){
			if (info != null) {
		        DownloadInfo downloadInfo = getDownloadInfo(info.getUrl());
		        // With no known record the default 4 is used, so an unknown URL can start.
		        int status = DownloadStatus.fromCode((downloadInfo != null) ? downloadInfo.getStatus() : 4);
		        
                switch (status) {
                // Only codes 4 and 5 allow a fresh start: progress restarts at byte 0 with status
                // 2. Any other code returns -1000 and submits nothing.
                case 4:
                case 5:
                	info.setCurrentBytes(0);
                	info.setStatus(2);
                	
                	boolean result = false;
                	// DownloadInfoEx records go to the apk table and the rest to the common table,
                	// matching the two tables getDownloadInfo searches.
                	if(info instanceof DownloadInfoEx){
                		DownloadInfoEx infoEx = (DownloadInfoEx) info;
                		result = this.database.saveApkInfo(infoEx);
                	}else{
                		result = this.database.saveInfo(info);
                	}
                	
                	// The task is submitted only after the record is saved. All three maps are
                	// updated together under the lock, so cancelDownload finds the info, Future
                	// and runnable as one set.
                	if(result){
                		// The mode argument 0 here, versus 1 in resumeDownload, is the only
                		// difference in how the two methods build their runnables.
                		DownloadRunnable runnable = new DownloadRunnable(info, 0, this.listener, responseInfo, dirs);
                		Future future = this.executor.submit(runnable);
                		
                		this.downloadInfos.put(info.getUrl(), info);
                		this.futures.put(info.getUrl(), future);
                		this.tasks.put(info.getUrl(), runnable);
                	}else{
                	    return -1000;
                	}
                    break;
                default:
                	return -1000;
                }
			}
		}
		// A null info also lands here and returns 0 without doing anything.
		return 0;
	}
	
	public final int resumeDownload(DownloadInfo info, ResponseInfo responseInfo, final String... dirs){
		synchronized (DownloadManager2.class){
			if (info != null) {
                // Unlike startDownload, the status comes straight from the database, bypassing the
                // cache and the missing-file check.
                int status = this.database.getStatus(info.getUrl());
                
                switch (status) {
                // Codes 3 (the value cancelDownload writes) and 4 can resume. The existing record
                // is updated rather than saved anew, and currentBytes is not reset to 0.
                case 3:
                case 4:
                	info.setStatus(2);
                	boolean result = this.database.updateInfo(info);
                	if(result){
                		DownloadRunnable runnable = new DownloadRunnable(info, 1, this.listener, responseInfo, dirs);
                		Future future = this.executor.submit(runnable);
                		
                		this.downloadInfos.put(info.getUrl(), info);
                		this.futures.put(info.getUrl(), future);
                		this.tasks.put(info.getUrl(), runnable);
                	}else
                		return -1000;
                    break;
                default:
                	return -1000;//任务状态不可恢复时
                }
			}
		}
		return 0;
	}
	
	/*not run in main thread*/
	public final boolean cancelDownload(String url) {
        boolean result = false;
        if (url != null) {
            DownloadInfo downloadInfo;
            Future<Integer> future;
	        // The info and Future are read under the lock, but the lock is released before the
	        // branch is chosen, and each branch re-acquires it separately.
	        synchronized (DownloadManager2.class) {
	            downloadInfo = this.downloadInfos.get(url);
	            future = this.futures.get(url);
	        }
            
            // No Future means nothing was submitted by this manager for the URL. The cached
            // record, if any, is marked 3, and the call counts as success.
            if(future==null){
	        	synchronized (DownloadManager2.class) {
		        	if (downloadInfo != null) {
			        	downloadInfo.setStatus(3);
			            this.database.updateInfo(downloadInfo);
		        	}
		        	
		        	result = true;
	        	}
            }else if(this.executor.getQueue().contains(future)){
            	synchronized(DownloadManager2.class) {
            		future.cancel(true);
            		downloadInfo.setStatus(3);
            	    this.database.updateInfo(downloadInfo);
                	result = true;
            	}
            }else if(downloadInfo != null && future != null){
				synchronized (DownloadManager2.class) {
					// For a started task, the status becomes 12, the runnable's cancelled flag is
					// set, and its thread and its own future are interrupted or cancelled. Each of
					// these steps is skipped when its reference is null.
					downloadInfo.setStatus(12);
					
					DownloadRunnable runnable = this.tasks.get(downloadInfo.getUrl());
					if(runnable != null){
						runnable.cancelled.set(true);
						if(runnable.thread != null){
							try{
								runnable.thread.interrupt();
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						if(runnable.future != null){
							try{
								runnable.future.cancel(true);
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}
				}
				
				// Outside the lock, future.get() blocks until the worker finishes, which is why
				// this must stay off the main thread. Success requires the task to return 3; any
				// exception, including cancellation, leaves -1 and gives false.
				int returnCode = -1;
				if(future != null){
					try {
						returnCode = future.get();
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					}catch(Exception e){
					}
				}
				result = returnCode == 3;
            }
        }
        
        return result;
	}
	
	public final boolean deleteDownload(String url) {
		boolean flag = false;
		
		// Deletion proceeds only when cancellation reports success. A running task that does not
		// return 3 keeps its file, its record and its map entries.
		boolean cancelRet = this.cancelDownload(url);
		if (cancelRet) {
            synchronized (DownloadManager2.class) {
                // getDownloadInfo may reload the record from the database before the file path is
                // read.
                DownloadInfo downloadInfo = getDownloadInfo(url);
                if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getFilePath())) {
					try {
						// A failed file delete is ignored; the database row and all three map
						// entries are still removed.
						new File(downloadInfo.getFilePath()).delete();
					} catch (Exception e) {
					}
                }
                
        		synchronized (DownloadManager2.class) {
		            this.database.deleteTask(url);
		            
					this.downloadInfos.remove(url);
					this.tasks.remove(url);
					this.futures.remove(url);
        		}
        		
        		flag = true;
            }
		}
		
		return flag;
	}
}
