/*
 * Keeps a ServiceHolder's service field in step with a bound service: it is set to a binder-backed
 * interface on connect and cleared on disconnect, so readers of the field must expect null.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.surface.ServiceHolder;

import ipc.binder.DeviceIdInterface;
import ipc.binder.ProxyBinder;

public final class DeviceIdConnection implements ServiceConnection {
   public final ServiceHolder target;

   public DeviceIdConnection(ServiceHolder slot) {
      this.target = slot;
   }

   @Override
   public final synchronized void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      ServiceHolder slot = this.target;
      DeviceIdInterface deviceIdInterface;
      if(iBinder == null) {
         deviceIdInterface = null;
      } else {
         // When the service runs in this process, the binder returns its local interface for this
         // descriptor, which is then used directly without a proxy; a null binder stores null.
         IInterface queriedInterface = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
         if(queriedInterface != null && queriedInterface instanceof DeviceIdInterface) {
            deviceIdInterface = (DeviceIdInterface)queriedInterface;
         } else {
            // Remote service: talk to it through a proxy over the binder.
            ProxyBinder proxy = new ProxyBinder();
            proxy.remote = iBinder;
            deviceIdInterface = proxy;
         }
      }

      slot.service = deviceIdInterface;
   }

   @Override
   public final void onServiceDisconnected(ComponentName componentName) {
      // Clearing the field lets holders see that the service connection is gone.
      this.target.service = null;
   }
}
