/*
 * Runs startup initializers named in manifest metadata. discoverAndInitialize keeps the bundle
 * keys whose value equals the startup marker and whose class implements Initializer, then runs
 * each through doInitialize. doInitialize builds an initializer's dependencies depth-first before
 * calling its create, and caches each result in mInitialized by class. A set of classes still
 * being built, shared by one discovery pass, turns a dependency cycle into an error, and failures
 * are wrapped in StartupException.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.obnevio.gaganote.R;

import common.JsonMapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import tracing.TraceSwitch;

public final class AppInitializer {
    /**
     * Double-checked singleton: volatile so a thread that sees a non-null value also sees the
     * fully built instance.
     */
    public static volatile AppInitializer sInstance;
    public static final Object sLock = new Object();
    public final Context mContext;
    public final HashSet mDiscovered;
    /**
     * Maps each initializer class to the object its create returned; a present key means that
     * class is done.
     */
    public final HashMap mInitialized;

    public AppInitializer(Context context) {
        this.mContext = context.getApplicationContext();
        this.mDiscovered = new HashSet();
        this.mInitialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String string = this.mContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                // Metadata entries whose value is the startup marker name initializer classes
                for (String str : bundle.keySet()) {
                    // getString with a null default yields null for absent or non-string values,
                    // which never equal the marker.
                    if (string.equals(bundle.getString(str, null))) {
                        Class<?> clsForName = Class.forName(str);
                        Class<?> cls = Initializer.class;
                        if (cls.isAssignableFrom(clsForName)) {
                            this.mDiscovered.add(clsForName);
                        }
                    }
                }
                Iterator<Class<?>> it = this.mDiscovered.iterator();
                while (it.hasNext()) {
                    doInitialize(it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    public final void doInitialize(Class cls, HashSet hashSet) {
        HashMap map = this.mInitialized;
        boolean traceEnabled = TraceSwitch.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(JsonMapper.sectionName(cls.getSimpleName()));
            }
            // The class is already on the current dependency path. For example, if A needs B and B
            // needs A, B's call on A lands here, and each level's catch rewraps the error in
            // StartupException.
            if (hashSet.contains(cls)) {
                String str = "Cannot initialize " + cls.getName() + ". Cycle detected.";
                throw new IllegalStateException(str);
            }
            if (!map.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(null).newInstance(null);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class cls2 : (List<Class>) dependencies) {
                            if (!map.containsKey(cls2)) {
                                doInitialize(cls2, hashSet);
                            }
                        }
                    }
                    Object created = initializer.create(this.mContext);
                    // Removed only after create succeeds; put marks the class done, so later
                    // dependents skip it.
                    hashSet.remove(cls);
                    map.put(cls, created);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                map.get(cls);
            }
        } finally {
            Trace.endSection();
        }
    }
}
