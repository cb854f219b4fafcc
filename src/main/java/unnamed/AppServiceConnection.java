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
  
  public AppServiceConnection(AppGlobal paramAppGlobal)
  {
    this.app = paramAppGlobal;
  }
  
  @Override
  public final void onServiceDisconnected(ComponentName paramComponentName)
  {
    AppGlobal.setService(this.app, null);
    AppGlobal.resetServiceIntent(this.app);
  }
  
  @Override
  public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    AppGlobal.setService(this.app, IAllinoneService.Stub.asInterface(paramIBinder));
  }
}
