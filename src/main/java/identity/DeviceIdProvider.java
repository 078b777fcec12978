package identity;

import android.content.Context;

/** A vendor device-id (OAID) source: the id, or null when the device's service does not offer one. */
public interface DeviceIdProvider {
    String getDeviceId(Context context);
}
