/*
 * Checks for an su binary and runs pm commands through it. isRoot only tests whether any listed su
 * path exists. runAsRoot starts su, writes the command plus exit to its stdin, and reads the
 * combined output to end of stream. It then waits for the exit and wraps the text in
 * CommandResult, with null output when anything throws.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs pm through su, the last way to install or uninstall when neither adb nor the system
 * screens can.
 */
public final class RootAccess
{
  private static final String[] suPaths = { "/system/bin/su", "/system/xbin/su", "/sbin/su",
      "/system/sbin/su", "/vendor/bin/su", "/su/bin/su" };
  /**
   * Created lazily inside the synchronized getInstance, so only one instance is made.
   */
  private static RootAccess instance;

  public static synchronized RootAccess getInstance()
  {
    if (instance == null) {
      instance = new RootAccess();
    }
    return instance;
  }

  public final boolean isRoot()
  {
    for (String path : suPaths) {
      if (new File(path).exists()) {
        return true;
      }
    }
    return false;
  }

  public final CommandResult installPackage(String filePath, String logTag)
  {
    // The -r flag makes pm replace an installed copy of the package instead of refusing.
    return runAsRoot(logTag, "pm install -r " + filePath);
  }

  public final CommandResult uninstallPackage(String packageName)
  {
    return runAsRoot("root", "pm uninstall " + packageName);
  }

  private static CommandResult runAsRoot(String logTag, String command)
  {
    try {
      // Merging stderr into stdout puts pm's error text into the result and leaves only one stream
      // to drain.
      Process process = new ProcessBuilder("su").redirectErrorStream(true).start();
      OutputStream stdin = process.getOutputStream();
      // The exit line ends the su shell, so stdout reaches end of stream and waitFor can return.
      stdin.write((command + "\nexit\n").getBytes("UTF-8"));
      stdin.close();
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      InputStream stdout = process.getInputStream();
      byte[] buffer = new byte[1024];
      for (int n; (n = stdout.read(buffer)) > 0; ) {
        output.write(buffer, 0, n);
      }
      process.waitFor();
      Logger.log(logTag, command + ": " + output);
      return new CommandResult(output.toString("UTF-8"));
    } catch (Exception e) {
      e.printStackTrace();
      return new CommandResult(null);
    }
  }
}
