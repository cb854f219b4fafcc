/*
 * Keeps the application's remote service reference in step with the binding. A connect stores the
 * binder wrapped as the AIDL interface; a disconnect clears it and resets the service intent held
 * by the application.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import tv.com.jalnotia.AppGlobal;
import tv.com.jalnotia.IAllinoneService;

public final class AppServiceConnection
  implements ServiceConnection
{
  final AppGlobal app;
  
  public AppServiceConnection(AppGlobal app)
  {
    this.app = app;
  }
  
  @Override
  public final void onServiceDisconnected(ComponentName name)
  {
    AppGlobal.setService(this.app, null);
    AppGlobal.resetServiceIntent(this.app);
  }
  
  @Override
  public final void onServiceConnected(ComponentName name, IBinder service)
  {
    AppGlobal.setService(this.app, IAllinoneService.Stub.asInterface(service));
  }
}
