package ipc.binder;

import android.os.IInterface;

/**
 * The device-id service interface ("com.zui.deviceidservice.IDeviceidInterface"); ProxyBinder is
 * its proxy over a remote binder.
 */
public interface DeviceIdInterface extends IInterface {
}
