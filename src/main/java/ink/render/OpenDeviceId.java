/*
 * Supplies a device ID by binding to an external device-ID service and querying it over raw Binder
 * transactions, and separately runs a one-shot request through launchOnce. Both paths share the
 * initialized flag under the object's lock, and whichever runs first sets it. getDeviceId binds
 * only if launchOnce has not already run; otherwise bound stays false and it returns null. After
 * binding, each call first asks the service whether IDs are supported and only then asks for the
 * ID.
 */
package ink.render;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

import app.deviceid.DeviceIdConnection;
import app.surface.ServiceHolder;
import app.asr.DispatchLambda;
import identity.DeviceIdProvider;
import ipc.binder.DeviceIdInterface;
import ipc.binder.ProxyBinder;

import kotlin.jvm.functions.Function1;

public final class OpenDeviceId implements DeviceIdProvider {

    public boolean initialized;
    /**
     * Holds the result of bindService. It stays false if the bind was refused or never attempted,
     * and then every getDeviceId returns null.
     */
    public boolean bound;
    /**
     * Set only by getDeviceId, to the ServiceHolder whose service field each later call reads.
     */
    public Object connection;
    /** Set once the render-counter relay has delivered its timings to connection. */
    public boolean closed;

    // Runs the request only once; if it throws, a failed status is passed to the relay.
    public void launchOnce(Function1 function) {
        boolean first;
        // The check-and-set is atomic, so among concurrent callers just one runs the function,
        // which itself runs outside the lock.
        synchronized (this) {
            if (initialized) {
                first = false;
            } else {
                first = true;
                initialized = true;
            }
        }
        if (first) {
            DispatchLambda relay = new DispatchLambda(7, this);
            Object outcome;
            try {
                function.invoke(relay);
                outcome = kotlin.Unit.INSTANCE;
            } catch (Throwable e) {
                outcome = new kotlin.Result.Failure(e);
            }
            // The throwable only marks failure. It is not rethrown or logged, and initialized
            // stays true, so no later call retries.
            if (outcome instanceof kotlin.Result.Failure) {
                relay.invoke(new FrameTimings(-1, 0L));
            }
        }
    }

    @Override
    public String getDeviceId(Context context) {
        String deviceId = null;
        // A null context returns null without binding or setting initialized.
        if (context != null) {
            synchronized (this) {
            if (!initialized) {
                ServiceHolder holder = new ServiceHolder(6, false);
                this.connection = holder;
                holder.context = context;
                holder.serviceConnection = new DeviceIdConnection(holder);
                Intent intent = new Intent();
                intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
                // bindService returns before the connection is made,
                // so holder.service can still be null on the first call, giving null.
                this.bound = ((Context) holder.context).bindService(intent, (DeviceIdConnection) holder.serviceConnection, Context.BIND_AUTO_CREATE);
                // Set even when bindService returned false, so a failed bind is never retried.
                initialized = true;
            }
            }
            if (this.bound) {
                ServiceHolder holder = (ServiceHolder) this.connection;
                boolean supported;
                try {
                    DeviceIdInterface service = (DeviceIdInterface) holder.service;
                    if (service != null) {
                        ProxyBinder proxy = (ProxyBinder) service;
                        // Parcels come from a pool and are recycled in finally, so they go back
                        // even when transact or readException throws.
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            // Transaction 3 answers with a flag, transaction 1 with the ID string.
                            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                            proxy.remote.transact(3, data, reply, 0);
                            // readException rethrows any exception the service reported before the
                            // reply is read.
                            reply.readException();
                            supported = reply.readInt() != 0;
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                    } else {
                        supported = false;
                    }
                } catch (RemoteException e) {
                    // A failed support query counts as unsupported, so the caller gets null rather
                    // than an exception.
                    supported = false;
                }
                if (supported) {
                    ServiceHolder current = (ServiceHolder) this.connection;
                    if ((Context) current.context != null) {
                        try {
                            DeviceIdInterface service = (DeviceIdInterface) current.service;
                            if (service != null) {
                                ProxyBinder proxy = (ProxyBinder) service;
                                Parcel data = Parcel.obtain();
                                Parcel reply = Parcel.obtain();
                                String id;
                                try {
                                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                                    proxy.remote.transact(1, data, reply, 0);
                                    reply.readException();
                                    id = reply.readString();
                                } finally {
                                    reply.recycle();
                                    data.recycle();
                                }
                                deviceId = id;
                            }
                        } catch (RemoteException e) {
                            // A failed ID query is printed, and the still-null deviceId is
                            // returned.
                            e.printStackTrace();
                        }
                        return deviceId;
                    }
                    // Reached only when the holder's context is null. The call's result is ignored
                    // and null is returned.
                    androidx.lifecycle.s_2.n("Context is null, must be new OpenDeviceId first");
                    return null;
                }
            }
        }
        return null;
    }
}
