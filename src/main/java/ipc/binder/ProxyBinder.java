/*
 * Returns whatever binder was stored in remote, or null until one is set.
 */
package ipc.binder;

import android.os.IBinder;

public final class ProxyBinder implements DeviceIdInterface {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
