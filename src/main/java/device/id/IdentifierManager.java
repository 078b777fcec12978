/*
 * When the class initializes, it loads com.android.id.impl.IdProviderImpl by reflection, creates
 * an instance and looks up getUDID, getOAID, getVAID and getAAID, each taking a Context. Only the
 * getOAID Method is kept. On any exception it logs, and any field not yet assigned stays null.
 */
package device.id;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public abstract class IdentifierManager {
    public static Method getOaidMethod;
    public static Class idProviderClass;
    public static Object idProviderInstance;

    static {
        try {
            Class<?> cls = Class.forName("com.android.id.impl.IdProviderImpl");
            idProviderClass = cls;
            idProviderInstance = cls.newInstance();
            cls.getMethod("getUDID", Context.class);
            getOaidMethod = cls.getMethod("getOAID", Context.class);
            cls.getMethod("getVAID", Context.class);
            cls.getMethod("getAAID", Context.class);
        } catch (Exception e) {
            Log.e("IdentifierManager", "reflect exception!", e);
        }
    }
}
