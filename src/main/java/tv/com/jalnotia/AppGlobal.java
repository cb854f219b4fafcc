/*
 * The Application class that sets the static instance and screen size, initializes the helper
 * classes, and configures Universal Image Loader with a disk-only cache on external storage. It
 * also prepares the download directories and binds AllinOneService, then creates the AppInstaller.
 * instance is assigned first, so code run later in this method can reach it.
 */
package tv.com.jalnotia;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

import unnamed.AppConstants;
import unnamed.AppInitializer;
import unnamed.AppInstaller;
import unnamed.AppServiceConnection;
import unnamed.AppUtils;
import unnamed.ChannelInfo;
import unnamed.DeviceInfo;
import unnamed.Logger;

/**
 * App全局变量信息类
 */
public class AppGlobal extends Application {
	public static AppGlobal instance;
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Computed once when the class loads, from the external storage directory at that moment.
	 */
	private static final String imageCachePath = Environment.getExternalStorageDirectory() + "/allinone/image/";
	
	private ServiceConnection serviceConnection = new AppServiceConnection(this);
	private Intent serviceIntent;
	
	public IAllinoneService service;
	public AppInstaller installManager;

	/**
	 * Always returns null; clearing the intent lets the null check in onCreate bind again.
	 */
	public static Intent resetServiceIntent(AppGlobal global) {
		global.serviceIntent = null;
		return null;
	}

	public static IAllinoneService setService(AppGlobal global, IAllinoneService service) {
		global.service = service;
		return service;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		// Values are the default display's pixel size.
		screenWidth =  wm.getDefaultDisplay().getWidth();
		screenHeight = wm. getDefaultDisplay().getHeight();
		AppInitializer.init(this);
		DeviceInfo.init(this);
		
		ChannelInfo.init(this);

		// 图片配置信息
		File cacheDir = new File(imageCachePath);
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false).cacheOnDisc(true).considerExifParams(true)
				.build();

		// The pool has 6 threads at priority NORM_PRIORITY - 2 = 3. The disk cache is capped at
		// 20*1024*1024 = 20971520 bytes. LIFO order serves the newest requests first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(6)
				.discCache(
						new TotalSizeLimitedDiscCache(cacheDir,
								new Md5FileNameGenerator(), 20*1024*1024))
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(defaultOptions).build();
		ImageLoader.getInstance().init(config );
		
		boolean externalEnabled = AppUtils.isExternalStorageWritable();
		AppConstants.setRootPath(getDir("allinone", Context.MODE_PRIVATE).getAbsolutePath());
		
		if (externalEnabled) {
			Logger.log("update", "SD卡目录可以使用");
			// 如果SD卡可用
			if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("keyVersion2FirstRun", true)) {
				PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("keyVersion2FirstRun", false).commit();
				File file = new File(externalEnabled ? AppConstants.externalDownloadDir : AppConstants.downloadDir);
				AppUtils.deleteRecursively(file);
				file.mkdirs();
			}
		} else {
			// external不可用，使用内存目录，并给文件夹赋予权限
			Logger.log("update", "SD卡目录不能使用，使用内存目录方案");
			// Without external storage, the internal download directory is wiped and recreated,
			// then full permissions are granted at each level from the root path down to the
			// download directory.
			try {
				AppUtils.deleteRecursively(new File(AppConstants.rootPath + "/allinone/download"));
				new File(AppConstants.downloadDir).mkdirs();
				AppUtils.grantFullPermissions(new File(AppConstants.rootPath));
				AppUtils.grantFullPermissions(new File(AppConstants.rootPath + "/allinone"));
				AppUtils.grantFullPermissions(new File(AppConstants.rootPath + "/allinone/download"));	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// 启动并绑定服务
		if (serviceIntent == null) {
			serviceIntent = new Intent(this, AllinOneService.class);
			bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

		}

		// init config and managers
		installManager = new AppInstaller(this);
	}
}
