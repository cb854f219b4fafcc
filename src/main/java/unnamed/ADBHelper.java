package unnamed;

import android.content.Context;
import android.util.Base64;

import com.tananaev.adblib.AdbBase64;
import com.tananaev.adblib.AdbConnection;
import com.tananaev.adblib.AdbCrypto;
import com.tananaev.adblib.AdbStream;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

/**
 * Talks to the device's own adb daemon over the loopback, which lets pm install and uninstall
 * without a screen. AdbWatchdogThread keeps the connection up.
 */
public final class ADBHelper
{
  private static final String host = "127.0.0.1";
  private static final int port = 5555;
  private static ADBHelper instance;

  public AdbWatchdogThread watchdog;
  private final Context context;
  private AdbCrypto crypto;
  private volatile AdbConnection connection;
  private volatile AdbSocket socket;

  private ADBHelper(Context context)
  {
    this.context = context;
  }

  public static synchronized ADBHelper getInstance(Context context)
  {
    if (instance == null) {
      instance = new ADBHelper(context.getApplicationContext());
    }
    return instance;
  }

  public final boolean isConnected()
  {
    AdbSocket current = socket;
    return connection != null && current != null && !current.dropped;
  }

  /** Drops the old connection and opens a new one; false when the daemon does not answer. */
  final synchronized boolean connect()
  {
    close();
    try {
      AdbSocket adbSocket = new AdbSocket();
      adbSocket.connect(new InetSocketAddress(host, port), 3000);
      AdbConnection adbConnection = AdbConnection.create(adbSocket, getCrypto());
      // A daemon that asks for authorisation waits for the user to accept this key on the device.
      if (!adbConnection.connect(5, TimeUnit.SECONDS, false)) {
        adbConnection.close();
        return false;
      }
      socket = adbSocket;
      connection = adbConnection;
      return true;
    } catch (Exception e) {
      Logger.log("adb", "connect failed: " + e);
      return false;
    }
  }

  private void close()
  {
    AdbConnection old = connection;
    connection = null;
    socket = null;
    if (old != null) {
      try {
        old.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /** 0 when `pm install -r filePath` reports Success. */
  public final int installApk(Context context, String filePath)
  {
    String output = shell("pm install -r " + filePath);
    return output != null && output.contains("Success") ? 0 : -1;
  }

  /** 0 when `pm uninstall packageName` reports Success. */
  public final int uninstallApk(Context context, String packageName)
  {
    String output = shell("pm uninstall " + packageName);
    return output != null && output.contains("Success") ? 0 : -1;
  }

  private String shell(String command)
  {
    AdbConnection adbConnection = connection;
    if (adbConnection == null || !isConnected()) {
      return null;
    }
    try {
      AdbStream stream = adbConnection.open("shell:" + command);
      StringBuilder output = new StringBuilder();
      try {
        while (true) {
          output.append(new String(stream.read(), "UTF-8"));
        }
      } catch (IOException closed) {
        // the daemon closes the stream when the command has ended
      }
      Logger.log("adb", command + ": " + output);
      return output.toString();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  // The key is kept so that a device which has once allowed it lets us in again.
  private AdbCrypto getCrypto() throws Exception
  {
    if (crypto == null) {
      AdbBase64 base64 = new AdbBase64()
      {
        @Override
        public String encodeToString(byte[] data)
        {
          return Base64.encodeToString(data, Base64.NO_WRAP);
        }
      };
      File privateKey = new File(context.getFilesDir(), "adbkey");
      File publicKey = new File(context.getFilesDir(), "adbkey.pub");
      if (privateKey.exists() && publicKey.exists()) {
        crypto = AdbCrypto.loadAdbKeyPair(base64, privateKey, publicKey);
      } else {
        crypto = AdbCrypto.generateAdbKeyPair(base64);
        crypto.saveAdbKeyPair(privateKey, publicKey);
      }
    }
    return crypto;
  }

  /** adblib has no way to tell that its connection ended, so the socket notes when reading stops. */
  private static final class AdbSocket extends Socket
  {
    volatile boolean dropped;

    @Override
    public InputStream getInputStream() throws IOException
    {
      return new FilterInputStream(super.getInputStream())
      {
        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException
        {
          int n = -1;
          try {
            n = super.read(buffer, offset, length);
          } finally {
            if (n < 0) {
              dropped = true;
            }
          }
          return n;
        }
      };
    }
  }
}
