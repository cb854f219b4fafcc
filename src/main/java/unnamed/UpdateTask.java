/*
 * Drives an offered-app dialog from check to install. Construction starts an UpdateChecker thread.
 * A message with what 0, carrying an UpdateInfo under "extra_info", reaches the main-thread
 * handler, which calls show. show fills the dialog texts, using defaults for empty fields, when
 * updateAdvSerial accepts the serial. Confirm runs startDownload, which picks a folder and
 * downloads on a new thread, trying each url until one gives a file whose md5 matches. Progress
 * and the outcome are posted back to the handler, and install passes the file to the service.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.com.jalnotia.AppGlobal;
import tv.com.jalnotia.R;

/**
 * The promotion: UpdateChecker asks the server on its own thread and hands the offered app to
 * the handler; the dialog (the subclass's views) shows it once per new serial, downloads it on
 * confirm with progress, and the service installs the file.
 */
public abstract class UpdateTask
{
  final String channel = ChannelInfo.channel;
  final String packageName = AppGlobal.instance.getPackageName();
  /**
   * Bound to the main looper, so show, progress updates and install all run on the UI thread even
   * though downloads run elsewhere.
   */
  final Handler handler = new Handler(Looper.getMainLooper())
  {
    @Override
    public void handleMessage(Message msg)
    {
      if (msg.what == 0) {
        // Messages with any other code are ignored.
        UpdateTask.this.show((UpdateInfo)msg.getData().getParcelable("extra_info"));
      }
    }
  };
  /**
   * fetch reports progress through this listener, always from posts to the main thread.
   */
  private final ProgressListener progressListener = new ProgressForwarder(this);
  
  UpdateTask()
  {
    // The checker thread starts from this constructor, before any subclass constructor body has
    // run.
    new Thread(new UpdateChecker(this), "UpdateChecker").start();
  }
  
  public abstract Dialog getDialog();
  
  public abstract void setMessage(String message);
  
  /**
   * Returning false skips the dialog for this serial.
   */
  protected abstract boolean updateAdvSerial(int serial);
  
  public abstract View getConfirmButton();
  
  public abstract View getStatusView();
  
  public abstract View getCancelButton();
  
  public abstract View getDivider();
  
  public abstract View getSecondDivider();
  
  public abstract void onProgress(long total, long current);
  
  protected void loadIcon(String iconUrl)
  {
    Logger.log("update", "promotion icon " + iconUrl);
  }
  
  final void show(final UpdateInfo info)
  {
    if (!updateAdvSerial(info.serial)) {
      return;
    }
    final Dialog dialog = getDialog();
    Context context = dialog.getContext();
    ((TextView)getStatusView()).setText(orDefault(info.title, context.getString(R.string.calvatix_update_title_content_string)));
    setMessage(orDefault(info.content, context.getString(R.string.calvatix_update_download_content_string)));
    ((TextView)getConfirmButton()).setText(orDefault(info.downButton, context.getString(R.string.calvatix_update_confirm_button_content_string)));
    ((TextView)getCancelButton()).setText(orDefault(info.cancelButton, context.getString(R.string.calvatix_update_cancel_button_content_string)));
    // During the offer the first divider shows and the second is hidden; startDownload swaps them.
    getDivider().setVisibility(View.VISIBLE);
    getSecondDivider().setVisibility(View.GONE);
    getConfirmButton().setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // info is captured, so a confirm downloads exactly the offer that was shown.
        UpdateTask.this.startDownload(info);
      }
    });
    getCancelButton().setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        dialog.dismiss();
      }
    });
    loadIcon(info.iconUrl);
    dialog.show();
    // Focus is requested after show, once the dialog's views are attached.
    getConfirmButton().requestFocus();
  }
  
  private static String orDefault(String value, String fallback)
  {
    // Both null and "" fall back to the default text.
    return TextUtils.isEmpty(value) ? fallback : value;
  }
  
  final void startDownload(final UpdateInfo info)
  {
    getDivider().setVisibility(View.GONE);
    getSecondDivider().setVisibility(View.VISIBLE);
    ((TextView)getStatusView()).setText(getDialog().getContext().getString(R.string.plugin_downloading));
    // Resets the progress display to zero before any bytes arrive.
    onProgress(0L, 0L);
    // Uses the external download folder when external storage is writable, otherwise the internal
    // one.
    File dir = new File(AppUtils.isExternalStorageWritable() ? AppConstants.externalDownloadDir : AppConstants.downloadDir);
    dir.mkdirs();
    // mkdirs also returns false when the folder already exists, so isDirectory is the real test.
    if (!dir.isDirectory())
    {
      ToastHelper.showShort(getDialog().getContext().getString(R.string.calvatix_failed_sd));
      getDialog().dismiss();
      return;
    }
    // Named after the package, so a new download overwrites an earlier file of the same app.
    final File apkFile = new File(dir, info.packageName + ".apk");
    new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        UpdateTask.this.download(info, apkFile);
      }
    }).start();
  }
  
  // Worker thread: the url, then each fallback in turn, until one gives the whole file (matching md5 when given).
  final void download(final UpdateInfo info, final File file)
  {
    // The primary url comes first, then the fallbacks in array order.
    List<String> urls = new ArrayList<String>();
    urls.add(info.url);
    if (info.fallbackUrls != null) {
      urls.addAll(Arrays.asList(info.fallbackUrls));
    }
    for (final String url : urls)
    {
      String digest = fetch(url, file);
      // A url succeeds when fetch returned a digest and either no md5 was given or it matches
      // ignoring case; e.g. an md5 in upper-case hex matches the lower-case digest. Each attempt
      // rewrites the same file.
      if ((digest != null) && ((TextUtils.isEmpty(info.md5)) || (info.md5.equalsIgnoreCase(digest))))
      {
        this.handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            UpdateTask.this.install(info, file, url);
          }
        });
        // Stops trying further urls; install then runs on the main thread with the url that
        // worked.
        return;
      }
      Logger.log("update", "promotion download failed: " + url);
    }
    // Every url failed, so the partial file is removed and the dialog is closed with a toast.
    file.delete();
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ToastHelper.showShort(UpdateTask.this.getDialog().getContext().getString(R.string.toast_download_fail_url_can_not_use));
        if (UpdateTask.this.getDialog().isShowing()) {
          UpdateTask.this.getDialog().dismiss();
        }
      }
    });
  }
  
  // The md5 of what was written, taken while writing; null when the download failed.
  private String fetch(String url, File file)
  {
    HttpURLConnection connection = null;
    InputStream in = null;
    OutputStream out = null;
    try
    {
      connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(15000);
      // Non-200 replies count as failures before any file is opened.
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        return null;
      }
      // getContentLength gives -1 when the server sent no length, and listeners receive that value
      // unchanged.
      final long total = connection.getContentLength();
      in = connection.getInputStream();
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      out = new DigestOutputStream(new FileOutputStream(file), md5);
      byte[] buffer = new byte[8192];
      long written = 0L;
      int n;
      while ((n = in.read(buffer)) != -1)
      {
        // DigestOutputStream feeds md5 exactly the bytes written to the file, so the hash
        // describes the file.
        out.write(buffer, 0, n);
        written += n;
        final long done = written;
        // One post per buffer read, each of at most 8192 bytes.
        this.handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            UpdateTask.this.progressListener.onProgress(total, done);
          }
        });
      }
      // BigInteger with signum 1 reads the digest as unsigned, and %032x pads with zeros. A digest
      // starting with byte 0x00 therefore still gives 32 hex characters.
      return String.format("%032x", new BigInteger(1, md5.digest()));
    }
    catch (IOException | NoSuchAlgorithmException e)
    {
      e.printStackTrace();
      return null;
    }
    finally
    {
      try
      {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      }
      catch (IOException e) {}
      if (connection != null) {
        connection.disconnect();
      }
    }
  }
  
  final void install(UpdateInfo info, File file, String url)
  {
    ApkInfo apkInfo = new ApkInfo();
    apkInfo.filePath = file.getAbsolutePath();
    apkInfo.packageName = info.packageName;
    apkInfo.appName = info.name;
    apkInfo.downloadUrl = url;
    try
    {
      // Hands the file's details to the service's remoteInstallApk; a RemoteException is only
      // printed.
      AppGlobal.instance.service.remoteInstallApk(apkInfo);
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
  }
}
