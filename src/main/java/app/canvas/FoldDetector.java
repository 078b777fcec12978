/*
 * Runs one fold-screen probe chosen by kind. The probes use system properties read by reflection,
 * declared system features, vendor classes found by reflection, a framework boolean resource, or a
 * model whitelist held as JSON. Each probe returns true only on a positive signal. Reflection
 * errors, absent classes, and null or wrong-typed results all collapse to false through
 * kotlin.Result.Failure markers. FoldScreenUtils holds the whitelist text and runs a list of these
 * detectors in turn.
 */
package app.canvas;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import app.asr.LazyValueSupplier;

import kotlin.Result.Failure;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class FoldDetector {
    /**
     * Selects the probe in isFoldDevice; values 0 to 7 each have their own case, and any other
     * value uses the model whitelist.
     */
    public final int kind;

    public FoldDetector(int i) {
        this.kind = i;
    }

    // Each kind probes one vendor-specific signal; any failure counts as "not foldable".
    public final boolean isFoldDevice(Context context) {
        switch (this.kind) {
            case 0: {
                Object matchesFold;
                try {
                    Object obj3;
                    try {
                        // Reflection reaches the framework SystemProperties.get(String); a missing
                        // class or method lands in the catch and becomes a Failure.
                        Class cls5 = Class.forName("android.os.SystemProperties");
                        Method method4 = cls5.getMethod("get", new Class[]{String.class});
                        Object invoke3 = method4.invoke(null, new Object[]{"ro.boot.qemu.avd_name"});
                        if (invoke3 instanceof String) {
                            obj3 = (String) invoke3;
                        } else {
                            obj3 = null;
                        }
                    } catch (Throwable th) {
                        obj3 = new Failure(th);
                    }
                    // A Failure or a non-string value becomes null, and null is replaced by the
                    // empty string, which never contains "fold".
                    if (obj3 instanceof Failure) {
                        obj3 = null;
                    }
                    String str2 = (String) obj3;
                    // The match is a case-insensitive substring test, so any value containing fold
                    // in any letter case counts.
                    matchesFold = StringsKt.contains(str2 != null ? str2 : "", "fold", true);
                } catch (Throwable th2) {
                    matchesFold = new Failure(th2);
                }
                return ((Boolean) (matchesFold instanceof Failure ? Boolean.FALSE : matchesFold)).booleanValue();
            }
            case 1:
                // Only the declared feature is checked; no sensor is actually read.
                return context.getPackageManager().hasSystemFeature("android.hardware.sensor.hinge_angle");
            case 2: {
                String str3 = Build.MANUFACTURER;
                // Both the manufacturer name, compared ignoring case, and the posture feature must
                // match.
                if ("HONOR".equalsIgnoreCase(str3) && context.getPackageManager().hasSystemFeature("com.hihonor.hardware.sensor.posture")) {
                    return true;
                }
                return false;
            }
            case 3: {
                boolean isFold = false;
                // The brand check is a case-insensitive prefix test, so brands beginning with that
                // word also qualify; any other brand returns false without further probing.
                if (StringsKt.startsWith(Build.BRAND, "huawei", true)) {
                    LazyValueSupplier lazyValueSupplier = new LazyValueSupplier(25, context);
                    Object invoke4;
                    try {
                        invoke4 = lazyValueSupplier.invoke();
                    } catch (Throwable th3) {
                        invoke4 = new Failure(th3);
                    }
                    // This is the supplier's result, or false if it throws; when true, the device
                    // is not treated as foldable.
                    boolean booleanValue = ((Boolean) (invoke4 instanceof Failure ? Boolean.FALSE : invoke4)).booleanValue();
                    Object obj2;
                    try {
                        Class cls3 = Class.forName("com.huawei.android.os.SystemPropertiesEx");
                        Method method3 = cls3.getMethod("get", new Class[]{String.class, String.class});
                        // The two-argument get passes "" as the default; a Failure or a non-string
                        // reading becomes null.
                        Object invoke2 = method3.invoke(null, new Object[]{"ro.build.characteristics", ""});
                        if (invoke2 instanceof String) {
                            obj2 = (String) invoke2;
                        } else {
                            obj2 = null;
                        }
                    } catch (Throwable th4) {
                        obj2 = new Failure(th4);
                    }
                    String str4 = (String) (obj2 instanceof Failure ? null : obj2);
                    // Either signal ends the probe with false: a true supplier flag, or a
                    // characteristics value equal to "tablet".
                    if (!booleanValue && !Intrinsics.areEqual(str4, "tablet")) {
                        String str5 = Build.DEVICE;
                        // The first group of devices is never treated as foldable.
                        if (!StringsKt.startsWith(str5, "HWBAL", true) && !StringsKt.startsWith(str5, "unknownQTZ", true) && !StringsKt.startsWith(str5, "HWBAL-QL", true)) {
                            // Devices in this second prefix group are accepted outright, without
                            // consulting any features.
                            if (StringsKt.startsWith(str5, "HWTAH", true) || StringsKt.startsWith(str5, "HWTAH-C", true) || StringsKt.startsWith(str5, "unknownRLI", true) || StringsKt.startsWith(str5, "unknownTXL", true) || StringsKt.startsWith(str5, "unknownRHA", true) || StringsKt.startsWith(str5, "HWTET", true)) {
                                isFold = true;
                            } else {
                                // A device in neither list falls back to the vendor posture
                                // feature.
                                isFold = context.getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture");
                            }
                        }
                    }
                }
                return isFold;
            }
            case 4: {
                Object obj;
                try {
                    Class cls2 = Class.forName("com.oplus.content.OplusFeatureConfigManager");
                    Method method5 = cls2.getMethod("getInstance", new Class[0]);
                    Object invoke5 = method5.invoke(null, new Object[0]);
                    // A null singleton means the feature manager is unavailable, so the probe
                    // returns false without querying it.
                    if (invoke5 == null) {
                        return false;
                    }
                    Method method2 = cls2.getDeclaredMethod("hasFeature", new Class[]{String.class});
                    Object invoke = method2.invoke(invoke5, new Object[]{"oplus.hardware.type.fold"});
                    // A non-Boolean result becomes null, and areEqual(null, TRUE) is false.
                    Boolean bool = (Boolean) (invoke instanceof Boolean ? invoke : null);
                    obj = Intrinsics.areEqual(bool, Boolean.TRUE);
                } catch (Throwable th5) {
                    obj = new Failure(th5);
                }
                return ((Boolean) (obj instanceof Failure ? Boolean.FALSE : obj)).booleanValue();
            }
            case 5: {
                Resources resources = context.getResources();
                // getIdentifier returns 0 when the resource is absent, so the identifier > 0 guard
                // keeps getBoolean from throwing Resources.NotFoundException.
                int identifier2 = resources.getIdentifier("config_lidControlsDisplayFold", "bool", "android");
                if (identifier2 <= 0 || !context.getResources().getBoolean(identifier2)) {
                    return false;
                }
                return true;
            }
            case 6:
                // Uses the same feature name as case 4, but reads it from the package manager
                // instead of through reflection.
                return context.getPackageManager().hasSystemFeature("oplus.hardware.type.fold");
            case 7: {
                Object deviceTypeMatch;
                try {
                    Class cls = Class.forName("android.util.FtDeviceInfo");
                    Method method = cls.getMethod("getDeviceType", new Class[0]);
                    // getDeviceType is static, so the Class object passed as receiver is ignored;
                    // only the exact string "foldable" matches.
                    deviceTypeMatch = Intrinsics.areEqual(method.invoke(cls, new Object[0]), "foldable");
                } catch (Throwable th6) {
                    deviceTypeMatch = new Failure(th6);
                }
                return ((Boolean) (deviceTypeMatch instanceof Failure ? Boolean.FALSE : deviceTypeMatch)).booleanValue();
            }
            default: {
                Object whiteListMatch;
                try {
                    // The whitelist text is read at call time; with the default "{}" there is no
                    // whiteList array, so the probe returns false.
                    JSONArray optJSONArray = new JSONObject(FoldScreenUtils.whiteListJson).optJSONArray("whiteList");
                    if (optJSONArray == null) {
                        return false;
                    }
                    String str6 = Build.MODEL;
                    int length = optJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        String optString = optJSONArray.getJSONObject(i).optString("model", "");
                        // Entries with no model, or an empty one, are skipped; a match ignores
                        // case against Build.MODEL, so entry "ab-1" matches model "AB-1".
                        if (optString.length() > 0 && optString.equalsIgnoreCase(str6)) {
                            return true;
                        }
                    }
                    whiteListMatch = Boolean.FALSE;
                } catch (Throwable th7) {
                    whiteListMatch = new Failure(th7);
                }
                // A malformed JSON string or a non-object entry throws inside the try and yields
                // false.
                return ((Boolean) (whiteListMatch instanceof Failure ? Boolean.FALSE : whiteListMatch)).booleanValue();
            }
        }
    }
}
