package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppUtils
{
  private static final ExecutorService executor = Executors.newCachedThreadPool();

  // Runs the task on a background thread; callers post their results to a handler.
  public static void execute(Runnable task)
  {
    executor.execute(task);
  }

  public static void deleteRecursively(File file)
  {
    if (file == null || !file.exists()) {
      return;
    }
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        deleteRecursively(child);
      }
    }
    file.delete();
  }

  // Read and search for everyone, so the system installer (another user) can read apks kept in
  // private storage; only the app itself may write there.
  public static void grantFullPermissions(File file)
  {
    file.setReadable(true, false);
    file.setExecutable(true, false);
  }

  public static boolean isExternalStorageWritable()
  {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }
}
