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
  final Handler handler = new Handler(Looper.getMainLooper())
  {
    @Override
    public void handleMessage(Message paramMessage)
    {
      if (paramMessage.what == 0) {
        UpdateTask.this.show((UpdateInfo)paramMessage.getData().getParcelable("extra_info"));
      }
    }
  };
  private final ProgressListener progressListener = new ProgressForwarder(this);
  
  UpdateTask()
  {
    new Thread(new UpdateChecker(this), "UpdateChecker").start();
  }
  
  public abstract Dialog getDialog();
  
  public abstract void setMessage(String paramString);
  
  protected abstract boolean updateAdvSerial(int paramInt);
  
  public abstract View getConfirmButton();
  
  public abstract View getStatusView();
  
  public abstract View getCancelButton();
  
  public abstract View getDivider();
  
  public abstract View getSecondDivider();
  
  public abstract void onProgress(long paramLong1, long paramLong2);
  
  protected void loadIcon(String paramString)
  {
    Logger.log("update", "promotion icon " + paramString);
  }
  
  final void show(final UpdateInfo paramUpdateInfo)
  {
    if (!updateAdvSerial(paramUpdateInfo.serial)) {
      return;
    }
    final Dialog localDialog = getDialog();
    Context localContext = localDialog.getContext();
    ((TextView)getStatusView()).setText(orDefault(paramUpdateInfo.title, localContext.getString(R.string.calvatix_update_title_content_string)));
    setMessage(orDefault(paramUpdateInfo.content, localContext.getString(R.string.calvatix_update_download_content_string)));
    ((TextView)getConfirmButton()).setText(orDefault(paramUpdateInfo.downButton, localContext.getString(R.string.calvatix_update_confirm_button_content_string)));
    ((TextView)getCancelButton()).setText(orDefault(paramUpdateInfo.cancelButton, localContext.getString(R.string.calvatix_update_cancel_button_content_string)));
    getDivider().setVisibility(View.VISIBLE);
    getSecondDivider().setVisibility(View.GONE);
    getConfirmButton().setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramView)
      {
        UpdateTask.this.startDownload(paramUpdateInfo);
      }
    });
    getCancelButton().setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramView)
      {
        localDialog.dismiss();
      }
    });
    loadIcon(paramUpdateInfo.iconUrl);
    localDialog.show();
    getConfirmButton().requestFocus();
  }
  
  private static String orDefault(String paramString1, String paramString2)
  {
    return TextUtils.isEmpty(paramString1) ? paramString2 : paramString1;
  }
  
  final void startDownload(final UpdateInfo paramUpdateInfo)
  {
    getDivider().setVisibility(View.GONE);
    getSecondDivider().setVisibility(View.VISIBLE);
    ((TextView)getStatusView()).setText(getDialog().getContext().getString(R.string.plugin_downloading));
    onProgress(0L, 0L);
    File localFile = new File(AppUtils.isExternalStorageWritable() ? AppConstants.externalDownloadDir : AppConstants.downloadDir);
    localFile.mkdirs();
    if (!localFile.isDirectory())
    {
      ToastHelper.showShort(getDialog().getContext().getString(R.string.calvatix_failed_sd));
      getDialog().dismiss();
      return;
    }
    final File apkFile = new File(localFile, paramUpdateInfo.packageName + ".apk");
    new Thread(new Runnable()
    {
      @Override
      public void run()
      {
        UpdateTask.this.download(paramUpdateInfo, apkFile);
      }
    }).start();
  }
  
  // Worker thread: the url, then each fallback in turn, until one gives the whole file (matching md5 when given).
  final void download(final UpdateInfo paramUpdateInfo, final File paramFile)
  {
    List<String> localList = new ArrayList<String>();
    localList.add(paramUpdateInfo.url);
    if (paramUpdateInfo.fallbackUrls != null) {
      localList.addAll(Arrays.asList(paramUpdateInfo.fallbackUrls));
    }
    for (final String str : localList)
    {
      String digest = fetch(str, paramFile);
      if ((digest != null) && ((TextUtils.isEmpty(paramUpdateInfo.md5)) || (paramUpdateInfo.md5.equalsIgnoreCase(digest))))
      {
        this.handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            UpdateTask.this.install(paramUpdateInfo, paramFile, str);
          }
        });
        return;
      }
      Logger.log("update", "promotion download failed: " + str);
    }
    paramFile.delete();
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
  private String fetch(String paramString, File paramFile)
  {
    HttpURLConnection localHttpURLConnection = null;
    InputStream localInputStream = null;
    OutputStream localOutputStream = null;
    try
    {
      localHttpURLConnection = (HttpURLConnection)new URL(paramString).openConnection();
      localHttpURLConnection.setConnectTimeout(10000);
      localHttpURLConnection.setReadTimeout(15000);
      if (localHttpURLConnection.getResponseCode() != 200) {
        return null;
      }
      final long total = localHttpURLConnection.getContentLength();
      localInputStream = localHttpURLConnection.getInputStream();
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      localOutputStream = new DigestOutputStream(new FileOutputStream(paramFile), localMessageDigest);
      byte[] arrayOfByte = new byte[8192];
      long l = 0L;
      int i;
      while ((i = localInputStream.read(arrayOfByte)) != -1)
      {
        localOutputStream.write(arrayOfByte, 0, i);
        l += i;
        final long done = l;
        this.handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            UpdateTask.this.progressListener.onProgress(total, done);
          }
        });
      }
      return String.format("%032x", new BigInteger(1, localMessageDigest.digest()));
    }
    catch (IOException | NoSuchAlgorithmException localException)
    {
      localException.printStackTrace();
      return null;
    }
    finally
    {
      try
      {
        if (localInputStream != null) {
          localInputStream.close();
        }
        if (localOutputStream != null) {
          localOutputStream.close();
        }
      }
      catch (IOException localIOException) {}
      if (localHttpURLConnection != null) {
        localHttpURLConnection.disconnect();
      }
    }
  }
  
  final void install(UpdateInfo paramUpdateInfo, File paramFile, String paramString)
  {
    ApkInfo localApkInfo = new ApkInfo();
    localApkInfo.filePath = paramFile.getAbsolutePath();
    localApkInfo.packageName = paramUpdateInfo.packageName;
    localApkInfo.appName = paramUpdateInfo.name;
    localApkInfo.downloadUrl = paramString;
    try
    {
      AppGlobal.instance.service.remoteInstallApk(localApkInfo);
    }
    catch (RemoteException localRemoteException)
    {
      localRemoteException.printStackTrace();
    }
  }
}
