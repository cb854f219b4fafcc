/*
 * Turns package broadcasts into listener calls. The constructor builds a filter for the added,
 * replaced and removed actions on the package scheme, and a receiver that reads the package name
 * from the intent data. The owner registers the pair and fills listeners. For added and replaced,
 * the receiver first looks up the PackageInfo; then every listener gets the call matching the
 * action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import java.util.ArrayList;

/**
 * Package added, replaced and removed broadcasts, handed to the listeners. The owner registers
 * receiver with filter on context.
 */
public final class PackageChangeMonitor
{
  public Context context;
  public ArrayList<PackageChangeListener> listeners;
  public IntentFilter filter;
  public BroadcastReceiver receiver;

  public PackageChangeMonitor(Context context)
  {
    this.context = context;
    this.listeners = new ArrayList<PackageChangeListener>();
    this.filter = new IntentFilter();
    this.filter.addAction(Intent.ACTION_PACKAGE_ADDED);
    this.filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
    this.filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    // These broadcasts carry package: data, and a filter with no data scheme would not match
    // intents that have data.
    this.filter.addDataScheme("package");
    this.receiver = new BroadcastReceiver()
    {
      @Override
      public void onReceive(Context context, Intent intent)
      {
        String action = intent.getAction();
        String packageName = intent.getData().getSchemeSpecificPart();
        PackageInfo packageInfo = null;
        // A removed package can no longer be looked up. For the other actions, a failed lookup
        // leaves packageInfo null, and listeners are still called with null.
        if (!Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
          try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // Listeners must not add or remove listeners from inside these callbacks, or the for-each
        // over the ArrayList throws ConcurrentModificationException.
        for (PackageChangeListener listener : listeners) {
          if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            listener.onPackageAdded(packageName, packageInfo);
          } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            listener.onPackageReplaced(packageName, packageInfo);
          } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            listener.onPackageRemoved(packageName);
          }
        }
      }
    };
  }
}
