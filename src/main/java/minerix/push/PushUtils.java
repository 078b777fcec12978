/*
 * Static helpers for a push-messaging module, plus parsing, serialization, display and view
 * utilities. initPush probes the class path to choose a message provider. It stores the choice in
 * pushConfig and in shared preferences, registers lifecycle callbacks and a consent broadcast
 * receiver once, and sets initialized. onTokenRefresh reads that flag, checks SDK state and push
 * consent through hasPushConsent, drops repeats and schedules a token request on the SDK's request
 * queue. fetchPushToken reads a token by reflection for provider 1 or 2, and the other methods
 * parse key={value} strings and comma/semicolon header values, wrap kotlinx.serialization
 * descriptor builders and Json checks, send window size to a Flutter engine, classify tablets,
 * search view trees and rethrow checked exceptions unchecked.
 */
package minerix.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import errors.Failures;

import androidx.core.view.WindowInsetsCompat;

import app.display.DisplayFacts;

import io.flutter.embedding.engine.FlutterJNI;
import io.ktor.http.HeaderValue;
import io.ktor.http.HeaderValueParam;

import queue.QueuedRequestTask;

import kotlinx.coroutines.internal.ExceptionsConstructorKt;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import app.stats.FilePickerUtils;
import app.stats.StatisticsHelper;

import tracking.StatsContext;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;

import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonEncoder;

import kotlinx.serialization.encoding.Decoder;

import compress.CompressTarget;

import core.Success;
import core.WrappedTarget;

import consent.ConsentFacade;

import app.crash.UrlCodec;
import app.crash.ModuleLogger;
import app.crash.CanvasDisplayInfo;
import app.crash.AcceptedResult;
import app.crash.ApiSyncHandler;
import app.crash.AuthCodec;
import app.crash.HashMix;
import app.crash.PushPreferences;
import app.crash.RequestQueue;

import app.canvas.FoldScreenUtils;

import app.log.AppLogger;
import app.permission.DispatchTask;

import kinds.DescriptorKind;
import providers.StringBuilders;
import receivers.ConsentReceiver;
import results.PayResultStatus;

public abstract class PushUtils {
    /**
     * Holds the callbacks instance registered by initPush; once it is non-null, later initPush
     * calls skip registering the callbacks and the consent receiver again.
     */
    public static PushLifecycleCallbacks lifecycleCallbacks;
    /**
     * Set to true only at the end of a successful initPush, meaning provider 1 or 2 with its class
     * present; onTokenRefresh ignores calls while it is false.
     */
    public static boolean initialized;
    public static Activity activity;
    /**
     * Assigned by initPush as soon as a non-null application is given, before the provider checks,
     * so it can hold a config whose initialisation then only logged an error.
     */
    public static PushConfig pushConfig;

    /**
     * Reduces a reflective Type to its Class: a Class is returned as is, and a ParameterizedType
     * such as List<String> is reduced recursively to its raw type, List. Any other Type kind goes
     * to Failures.fail.
     */
    public static Class toRawClass(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return toRawClass(((ParameterizedType) type).getRawType());
        }
        Failures.fail("TODO");
        return null;
    }

    /**
     * Finds key str, at the start or after a ';', followed by ={...} and returns what is inside
     * the braces. For example s "a={1};b={2}" with str "b" gives "2". The reluctant [^}]*? stops
     * at the first '}', so a value cannot contain one. No match, or any thrown error, yields "?".
     */
    public static String extractValue(String s, String str) {
        try {
            Matcher matcher = Pattern.compile("(^|;)" + str + "=\\{([^}]*?)\\}").matcher(s);
            if (matcher.find()) {
                return matcher.group(2);
            }
            return "?";
        } catch (Throwable th) {
            FilePickerUtils.stackTraceToString(th);
            return "?";
        }
    }

    /**
     * Returns parseResultMap(result) directly. If that throws, it logs the error under "biz" /
     * "FormatResultEx" and returns a fallback map: the status and memo for code 6001, with an
     * empty "result".
     */
    public static HashMap parseAlipayResult(StatsContext statsContext, String result) {
        int a = PayResultStatus.fromCode(6001);
        HashMap hashMap = new HashMap();
        hashMap.put("resultStatus", Integer.toString(PayResultStatus.statusOf(a)));
        hashMap.put("memo", PayResultStatus.memoOf(a));
        hashMap.put("result", "");
        try {
            return parseResultMap(result);
        } catch (Throwable th) {
            StatisticsHelper.INSTANCE.logError(statsContext, "biz", "FormatResultEx", th);
            return hashMap;
        }
    }

    /**
     * Splits on ';' and maps each segment's key to the text between its first "={" and its last
     * '}'. For example "resultStatus={9000};memo={}" gives {resultStatus=9000, memo=}. A segment
     * without "={" makes substring(0, -1) throw; an empty input does too, because it splits into
     * one empty segment. parseAlipayResult catches these.
     */
    public static HashMap parseResultMap(String str) {
        String[] split = str.split(";");
        HashMap hashMap = new HashMap();
        for (String str2 : split) {
            String substring = str2.substring(0, str2.indexOf("={"));
            String str3 = substring + "={";
            int indexOf = str2.indexOf(str3) + str3.length();
            hashMap.put(substring, str2.substring(indexOf, str2.lastIndexOf("}")));
        }
        return hashMap;
    }

    /**
     * True for primitives, including void.class, for String, for the eight boxed types and for
     * Void; any other class, arrays and enums included, returns false.
     */
    public static boolean isSimpleType(Class cls) {
        if (cls.isPrimitive()) {
            return true;
        }
        if (cls.equals(String.class)) {
            return true;
        }
        if (cls.equals(Integer.class)) {
            return true;
        }
        if (cls.equals(Long.class)) {
            return true;
        }
        if (cls.equals(Double.class)) {
            return true;
        }
        if (cls.equals(Float.class)) {
            return true;
        }
        if (cls.equals(Boolean.class)) {
            return true;
        }
        if (cls.equals(Short.class)) {
            return true;
        }
        if (cls.equals(Character.class)) {
            return true;
        }
        if (cls.equals(Byte.class)) {
            return true;
        }
        return cls.equals(Void.class);
    }

    /**
     * Reads a push token by reflection, with no compile-time reference to either messaging
     * library. i == 1 calls getInstance().getToken() on the Firebase instance-id class, i == 2
     * goes through the Huawei config and instance-id classes, and any other value logs an error.
     * Every failure path logs and returns null instead of throwing.
     */
    public static String fetchPushToken(int i, Context context, ModuleLogger moduleLogger) {
        if (i == 1) {
            try {
                Object F = DescriptorKind.invokeMethod("com.google.firebase.iid.FirebaseInstanceId", null, "getInstance", moduleLogger);
                return (String) DescriptorKind.invokeMethod("com.google.firebase.iid.FirebaseInstanceId", F, "getToken", moduleLogger);
            } catch (Throwable th) {
                AuthCodec authCodec = ApiSyncHandler.instance;
                authCodec.logger.error("[MinerixPush, getToken] Couldn't get token for Minerix FCM", th);
                return null;
            }
        } else if (i == 2) {
            try {
                // The config object is built from the context; without it there is no app id to
                // request a token with.
                Object G = DescriptorKind.invokeStatic("com.huawei.agconnect.config.AGConnectServicesConfig", "fromContext", moduleLogger, context, Context.class);
                if (G == null) {
                    AuthCodec authCodec2 = ApiSyncHandler.instance;
                    authCodec2.logger.error("No Huawei Config", null);
                    return null;
                }
                // The app id read from "client/app_id" is passed to getToken together with the
                // scope "HCM"; a null or empty id stops here.
                Object F2 = DescriptorKind.invokeMethod("com.huawei.agconnect.config.AGConnectServicesConfig", G, "getString", moduleLogger, "client/app_id");
                if (F2 == null || "".equals(F2)) {
                    AuthCodec authCodec3 = ApiSyncHandler.instance;
                    authCodec3.logger.error("No Huawei app id in config", null);
                    return null;
                }
                Object G2 = DescriptorKind.invokeStatic("com.huawei.hms.aaid.HmsInstanceId", "getInstance", moduleLogger, context, Context.class);
                if (G2 == null) {
                    AuthCodec authCodec4 = ApiSyncHandler.instance;
                    authCodec4.logger.error("No Huawei instance id class", null);
                    return null;
                }
                return (String) DescriptorKind.invokeMethod("com.huawei.hms.aaid.HmsInstanceId", G2, "getToken", moduleLogger, F2, "HCM");
            } catch (Throwable th2) {
                AuthCodec authCodec5 = ApiSyncHandler.instance;
                authCodec5.logger.error("[MinerixPush, getToken] Couldn't get token for Minerix huawei push kit", th2);
                return null;
            }
        } else {
            AuthCodec authCodec6 = ApiSyncHandler.instance;
            authCodec6.logger.error("[MinerixPush, getToken] Message provider is neither FCM or HMS, aborting", null);
            return null;
        }
    }

    /**
     * Rethrows th without a throws clause. It first asks the coroutines library for a copy and
     * throws the copy if one is made, otherwise th itself; any failure while copying is ignored.
     * That throw lands in the outer catch, which passes the same object to sneakyThrow, so callers
     * receive it unwrapped.
     */
    public static final void throwAsUnchecked(Throwable th) {
        try {
            Throwable b = null;
            try {
                b = ExceptionsConstructorKt.tryCopyException(th);
            } catch (Throwable th2) {
            }
            throw b != null ? b : th;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns quietly for a JsonEncoder; any other encoder fails with a message naming its Kotlin
     * class. A null argument throws NullPointerException from getClass.
     */
    public static final void requireJsonEncoder(Object formatEncoder) {
        if (formatEncoder instanceof JsonEncoder) {
            return;
        }
        Failures.failExpectedType("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ", Reflection.getOrCreateKotlinClass(formatEncoder.getClass()));
    }

    /**
     * Same check for decoders, but it returns the cast JsonDecoder so callers can use it directly.
     */
    public static final JsonDecoder requireJsonDecoder(Decoder decoder) {
        JsonDecoder formatDecoder = decoder instanceof JsonDecoder ? (JsonDecoder) decoder : null;
        if (formatDecoder != null) {
            return formatDecoder;
        }
        Failures.failExpectedType("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ", Reflection.getOrCreateKotlinClass(decoder.getClass()));
        return null;
    }

    /**
     * Splits on ';', then splits each part at its first '=' only, so values may contain '='; keys
     * and values are trimmed. Returns null when the key is absent, and a null str throws inside
     * the try, which also returns null.
     */
    public static String extractExternalSdkData(String str) {
        String data = null;
        try {
            String[] split = str.split(";");
            for (String part : split) {
                String[] keyValue = part.split("=", 2);
                if (keyValue.length == 2) {
                    String key = keyValue[0].trim();
                    String value = keyValue[1].trim();
                    if (TextUtils.equals(key, "externalSdkData")) {
                        // Drops the first and last characters, so "externalSdkData={abc}" gives
                        // "abc". A later match overwrites an earlier one. An empty value makes
                        // substring(1, -1) throw, and the catch returns whatever was found before
                        // it.
                        data = value.substring(1, value.length() - 1);
                    }
                }
            }
            return data;
        } catch (Throwable th) {
            FilePickerUtils.stackTraceToString(th);
            return data;
        }
    }

    /**
     * The builder callback runs before the descriptor is made, so the element count includes what
     * the callback added. The kind is always StructureKind.CLASS.
     */
    public static final SerialDescriptor buildDescriptor(String str, SerialDescriptor[] elementDescriptorArr, Function1 function1) {
        return SerialDescriptorsKt.buildClassSerialDescriptor(str, elementDescriptorArr, function1);
    }

    /**
     * Accepts only kinds other than StructureKind.CLASS; that kind must go through buildDescriptor.
     */
    public static final SerialDescriptor buildDescriptorWithKind(String str, SerialKind aVar, SerialDescriptor[] elementDescriptorArr, Function1 function1) {
        return SerialDescriptorsKt.buildSerialDescriptor(str, aVar, elementDescriptorArr, function1);
    }

    /**
     * Calls buildSerialDescriptor with a builder that adds nothing, so the descriptor has no
     * elements; the kind restriction of buildDescriptorWithKind applies here as well.
     */
    public static SerialDescriptor createDescriptor(String str, SerialKind aVar, SerialDescriptor[] elementDescriptorArr) {
        return SerialDescriptorsKt.buildSerialDescriptor(str, aVar, elementDescriptorArr, builder -> Unit.INSTANCE);
    }

    /**
     * Sends the activity's maximum window size and the context's density to the Flutter engine. If
     * no Activity stands behind the context, it does nothing. Any throwable, including the Rect
     * argument failures below, is rethrown unchecked through sneakyThrow.
     */
    public static void updateDisplayMetrics(Context context, FlutterJNI flutterJni) {
        try {
            Activity findActivity = findActivity(context);
            if (findActivity != null) {
                int sdkInt = Build.VERSION.SDK_INT;
                Rect rect;
                // API 30 and later read the bounds from getMaximumWindowMetrics. Older versions
                // use the display's real size, which includes system decorations, as a rect
                // anchored at 0,0.
                if (sdkInt >= 30) {
                    rect = findActivity.getSystemService(WindowManager.class).getMaximumWindowMetrics().getBounds();
                } else {
                    Object systemService = findActivity.getSystemService("window");
                    // These getClass calls only force a NullPointerException when the service or
                    // the display is null.
                    systemService.getClass();
                    Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
                    defaultDisplay.getClass();
                    Point point = new Point();
                    defaultDisplay.getRealSize(point);
                    rect = new Rect(0, 0, point.x, point.y);
                }
                WindowInsetsCompat referenceCompat;
                if (sdkInt >= 30) {
                    if (sdkInt < 30) {
                        throw new Exception("Incompatible SDK version");
                    }
                    referenceCompat = WindowInsetsCompat.toWindowInsetsCompat(findActivity.getWindowManager().getCurrentWindowMetrics().getWindowInsets());
                } else {
                    referenceCompat = new WindowInsetsCompat.Builder().build();
                }
                // For example, bounds 0,0,1080,2400 with density 2.75 pass width 1080 and height
                // 2400 as pixel values along with 2.75. A rect with left > right or top > bottom
                // fails with both edges in the message.
                int i2 = rect.left;
                int i3 = rect.top;
                int i4 = rect.right;
                int i5 = rect.bottom;
                if (i2 <= i4) {
                    if (i3 <= i5) {
                        float width = new Rect(i2, i3, i4, i5).width();
                        float height = new Rect(i2, i3, i4, i5).height();
                        float f = context.getResources().getDisplayMetrics().density;
                        flutterJni.updateDisplayMetrics(0, width, height, f);
                        return;
                    }
                    Failures.failArgument(HashMix.describeRange(i3, i5, "top must be less than or equal to bottom, top: ", ", bottom: "));
                    return;
                }
                Failures.failArgument(HashMix.describeRange(i2, i4, "Left must be less than or equal to right, left: ", ", right: "));
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Wraps compressTarget in WrappedTarget and then in Success, and calls function1 with it
     * synchronously; the callback's return value is discarded.
     */
    public static final void invokeWithCallback(Function1 function1, CompressTarget compressTarget) {
        WrappedTarget wrappedTarget = new WrappedTarget(compressTarget);
        function1.invoke(new Success(wrappedTarget));
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity. A null
     * context, or a chain that ends at a context that is neither, yields null.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else {
            if (context instanceof ContextWrapper) {
                return findActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }

    /**
     * When the SDK is initialized or no context is given, reads the "push" consent from the SDK's
     * consent provider under its lock. Otherwise, before SDK init, reads a stored boolean from
     * shared preferences that defaults to false. onTokenRefresh passes null, so it always takes
     * the first branch.
     */
    public static boolean hasPushConsent(Context context) {
        AuthCodec authCodec = ApiSyncHandler.instance;
        if (authCodec.initialized || context == null) {
            ConsentFacade consentFacade = authCodec.consentInterface();
            AcceptedResult acceptedResult = (AcceptedResult) consentFacade.provider;
            acceptedResult.logger.getClass();
            ModuleLogger.debug("[Minerix] getConsent, featureName: [push]");
            synchronized (acceptedResult.lock) {
                if (!acceptedResult.getConsent("push")) {
                    return false;
                }
            }
        } else {
            synchronized (PushPreferences.class) {
                // Locking on the PushPreferences class serializes this read with any other code
                // that locks that class.
                if (!context.getSharedPreferences("ly.count.android.api.messaging", 0).getBoolean("ly.count.android.api.messaging.consent.gcm", false)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Starts from provider 0, which the probe below treats as unset, and resolves it: 1 if the
     * Firebase messaging class exists, otherwise 2 if the HMS message service class exists. A null
     * application fails the precondition. A provider left at 0, or one whose class is missing,
     * only logs an error and leaves initialized false.
     */
    public static void initPush(Application application) {
        PushConfig kVar = new PushConfig();
        new HashSet();
        new HashSet();
        kVar.application = application;
        kVar.setProvider(0);
        AuthCodec authCodec = ApiSyncHandler.instance;
        ModuleLogger moduleLogger = authCodec.logger;
        StringBuilder append = new StringBuilder("[MinerixPush, init] Initializing Minerix Push, App:[").append(application != null);
        append.append("], provider:[").append(StringBuilders.providerName(kVar.provider)).append("]");
        // getClass only null-checks the logger before the static debug call; the same pattern
        // recurs below.
        moduleLogger.getClass();
        ModuleLogger.debug(append.toString());
        if (application != null) {
            pushConfig = kVar;
            int i = kVar.provider;
            if (i == 0) {
                if (DescriptorKind.classExists("com.google.firebase.messaging.FirebaseMessaging", moduleLogger)) {
                    kVar.setProvider(1);
                } else if (DescriptorKind.classExists("com.huawei.hms.push.HmsMessageService", moduleLogger)) {
                    kVar.setProvider(2);
                }
            } else if (i == 1 && !DescriptorKind.classExists("com.google.firebase.messaging.FirebaseMessaging", moduleLogger)) {
                kVar.setProvider(2);
            } else if (kVar.provider == 2 && !DescriptorKind.classExists("com.huawei.hms.push.HmsMessageService", moduleLogger)) {
                kVar.setProvider(1);
            }
            // The resolved provider's class is checked again, so a replacement provider that also
            // lacks its class ends in an error here.
            if (kVar.provider == 1 && !DescriptorKind.classExists("com.google.firebase.messaging.FirebaseMessaging", moduleLogger)) {
                moduleLogger.error("Minerix push didn't initialize. No FirebaseMessaging class in the class path. Please either add it to your gradle config or don't use MinerixPush.", null);
            } else if (kVar.provider != 2 || DescriptorKind.classExists("com.huawei.hms.push.HmsMessageService", moduleLogger)) {
                int i2 = kVar.provider;
                if (i2 == 0) {
                    moduleLogger.error("Minerix push didn't initialize. Neither FirebaseMessaging, nor HmsMessageService class in the class path. Please either add Firebase / Huawei dependencies or don't use MinerixPush.", null);
                    return;
                }
                // At this point the provider is 1 or 2, and the stored value matches it.
                int i3 = 2;
                if (i2 == 1) {
                    i3 = 1;
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                application.getSharedPreferences("ly.count.android.api.messaging", 0).edit().putInt("PUSH_MESSAGING_PROVIDER", i3).apply();
                // Because the static field guards this block, repeated initPush calls register the
                // callbacks and the receiver only once per process.
                if (lifecycleCallbacks == null) {
                    PushLifecycleCallbacks aVar = new PushLifecycleCallbacks();
                    lifecycleCallbacks = aVar;
                    application.registerActivityLifecycleCallbacks(aVar);
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("ly.count.android.sdk.Minerix.CONSENT_BROADCAST");
                    // Only senders holding the package-prefixed permission can reach the receiver,
                    // and flag 4 is Context.RECEIVER_NOT_EXPORTED.
                    application.registerReceiver(new ConsentReceiver(1), intentFilter, application.getPackageName() + ".MinerixPush.BROADCAST_PERMISSION", null, 4);
                }
                if (kVar.provider == 2 && hasPushConsent(application)) {
                    String str = "";
                    try {
                        String str2 = Build.DISPLAY;
                        // If Build.DISPLAY has no space, indexOf returns -1 and substring throws;
                        // str stays empty, so no task starts.
                        int indexOf = str2.indexOf(" ");
                        int indexOf2 = str2.indexOf("(");
                        if (indexOf2 != -1) {
                            str = str2.substring(indexOf, indexOf2).trim();
                        } else {
                            str = str2.substring(indexOf).trim();
                        }
                    } catch (Throwable th) {
                    }
                    if (str.startsWith("10")) {
                        new Thread(new DispatchTask(22, kVar)).start();
                    }
                }
                // Reached only for provider 1 or 2 with its class present.
                initialized = true;
            } else {
                moduleLogger.error("Minerix push didn't initialize. No HmsMessageService class in the class path. Please either add it to your gradle config or don't use MinerixPush.", null);
            }
        } else {
            Failures.failPrecondition("Non 'null' application must be provided!");
        }
    }

    /**
     * Fold devices always return false. Otherwise it passes the full screen size, the density
     * figures, a large-screen flag and the smallest width to DescriptorKind.isTablet, and logs the
     * decision along with its inputs.
     */
    public static boolean isTabletDevice(Context context) {
        // A null context throws NullPointerException here.
        context.getClass();
        if (FoldScreenUtils.isFoldDevice(context)) {
            AppLogger.info("device.tablet.classified", MapsKt.mapOf(new Pair[]{
                    new Pair("isTabletDevice", Boolean.FALSE),
                    new Pair("reason", "foldDevice")}), 4);
            return false;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Configuration configuration = context.getResources().getConfiguration();
        Object systemService = context.getSystemService("window");
        systemService.getClass();
        Pair screenSize = DisplayFacts.screenSize((WindowManager) systemService);
        int intValue = ((Number) screenSize.getFirst()).intValue();
        int intValue2 = ((Number) screenSize.getSecond()).intValue();
        // Masks with SCREENLAYOUT_SIZE_MASK (15); 3 is SCREENLAYOUT_SIZE_LARGE and 4 is
        // SCREENLAYOUT_SIZE_XLARGE, the two values that set the large-screen flag.
        int i = configuration.screenLayout & 15;
        boolean u = DescriptorKind.isTablet(intValue, intValue2, displayMetrics.density, displayMetrics.densityDpi, displayMetrics.xdpi, displayMetrics.ydpi, i == 3 || i == 4, configuration.smallestScreenWidthDp);
        AppLogger.info("device.tablet.classified", MapsKt.mapOf(new Pair[]{
                new Pair("isTabletDevice", Boolean.valueOf(u)),
                new Pair("fullWidth", Integer.valueOf(intValue)),
                new Pair("fullHeight", Integer.valueOf(intValue2)),
                new Pair("windowWidth", Integer.valueOf(displayMetrics.widthPixels)),
                new Pair("windowHeight", Integer.valueOf(displayMetrics.heightPixels)),
                new Pair("densityDpi", Integer.valueOf(displayMetrics.densityDpi)),
                new Pair("screenSize", Integer.valueOf(i)),
                new Pair("smallestWidth", Integer.valueOf(configuration.smallestScreenWidthDp))}), 4);
        return u;
    }

    /**
     * Sends token str for provider i only after three gates: push init done, SDK initialized, and
     * push consent. A repeat of the same token and provider within 60 seconds is dropped;
     * otherwise the request enters the queue 10 seconds later.
     */
    public static void onTokenRefresh(int i, String str) {
        if (!initialized) {
            AuthCodec authCodec = ApiSyncHandler.instance;
            authCodec.logger.getClass();
            ModuleLogger.debug("[MinerixPush, onTokenRefresh] MinerixPush is not initialized, ignoring call");
        } else if (!ApiSyncHandler.instance.initialized) {
            ApiSyncHandler.instance.logger.getClass();
            ModuleLogger.debug("[MinerixPush, onTokenRefresh] SDK is not initialized, ignoring call");
        } else if (!hasPushConsent(null)) {
            ApiSyncHandler.instance.logger.getClass();
            ModuleLogger.debug("[MinerixPush, onTokenRefresh] Consent not given, ignoring call");
        } else {
            StringBuilder sb = new StringBuilder("[MinerixPush, onTokenRefresh] Refreshing FCM push token, with for [");
            sb.append(StringBuilders.providerName(i)).append("]");
            ApiSyncHandler.instance.logger.getClass();
            ModuleLogger.debug(sb.toString());
            AuthCodec authCodec2 = ApiSyncHandler.instance;
            ModuleLogger logger = authCodec2.logger;
            if (authCodec2.moduleHolder.consentProvider.getConsent("push")) {
                if (!authCodec2.initialized) {
                    logger.warning("[onRegistrationId] Calling this before the SDK is initialized.");
                }
                long now = CanvasDisplayInfo.currentTimeMillis();
                long elapsed = now - authCodec2.lastRegistrationTime;
                String lastToken = authCodec2.lastRegistrationToken;
                // For example, token "x" for provider 1 at t=1000 ms and again at t=30000 gives
                // elapsed 29000, below 60000, so the call returns. At t=62000 the elapsed time is
                // 61000 and the token is sent. A recorded provider of 0 is never debounced.
                if (lastToken != null && lastToken.equals(str)) {
                    int lastProvider = authCodec2.lastRegistrationProvider;
                    // Skip identical registrations repeated within a minute
                    if (lastProvider != 0 && lastProvider == i && elapsed < 60000L) {
                        logger.warning("[onRegistrationId] Calling this with the same values within the debounce interval. elapsedT:["
                                + elapsed + "] ms");
                        return;
                    }
                }
                // The token and time are recorded before the queue is checked. When the queue is
                // not ready nothing is sent, yet a repeat within a minute is still skipped.
                authCodec2.lastRegistrationTime = now;
                authCodec2.lastRegistrationToken = str;
                authCodec2.lastRegistrationProvider = i;
                RequestQueue requestQueue = authCodec2.connectionQueue;
                if (requestQueue.isReady()) {
                    requestQueue.logger.getClass();
                    ModuleLogger.verbose("[Connection Queue] tokenSession");
                    // The queue checks push consent again through its own consent provider.
                    if (!requestQueue.consentProvider.getConsent("push")) {
                        requestQueue.logger.getClass();
                        ModuleLogger.verbose("[Connection Queue] request ignored, 'push' consent not given");
                        return;
                    }
                    // Token and locale are URL-encoded; the provider name is appended as returned
                    // by providerName.
                    String request = requestQueue.prepareCommonRequestData() + "&token_session=1&android_token=" + UrlCodec.encode(str)
                            + "&token_provider=" + StringBuilders.providerName(i)
                            + "&locale=" + UrlCodec.encode(requestQueue.deviceInfoHolder.deviceInfo.getLocale());
                    requestQueue.logger.getClass();
                    ModuleLogger.verbose("[Connection Queue] Waiting for 10 seconds before adding token request to queue");
                    // Each call starts its own single-thread scheduler, which ends once its task has
                    // run, and the request reaches the queue only after 10 seconds.
                    ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
                    scheduler.schedule(new QueuedRequestTask(requestQueue, request, 10, false), 10L, TimeUnit.SECONDS);
                    scheduler.shutdown();
                }
            }
        }
    }

    /**
     * Shortcut that always uses provider 1.
     */
    public static void refreshToken(String str) {
        onTokenRefresh(1, str);
    }

    /**
     * Splits a header value on ',' into HeaderValue entries. Each entry holds the text before its
     * first ';' plus the ';'-separated name=value parameters after it. For example "a=1; Path=/,
     * b" gives HeaderValue("a=1", [Path=/]) and HeaderValue("b", []). Null returns the empty list,
     * and the lazies create lists only when something is added.
     */
    public static final List parseSetCookie(String str) {
        List list = CollectionsKt.emptyList();
        if (str == null) {
            return list;
        }
        // The outer list is never created for "", so the shared empty list is returned.
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> new ArrayList());
        int i = 0;
        while (i <= str.length() - 1) {
            Lazy lazy2 = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> new ArrayList());
            // num records the position of the entry's first ';', so the entry's value ends there
            // instead of at the ','.
            Integer num = null;
            int i2 = i;
            l1:
            while (true) {
                if (i2 <= str.length() - 1) {
                    char charAt = str.charAt(i2);
                    if (charAt != ',') {
                        // After a ';', scans a parameter name up to '=', ';', ',' or the end of
                        // input; a name without '=' gets an empty value.
                        if (charAt == ';') {
                            if (num == null) {
                                num = Integer.valueOf(i2);
                            }
                            i2++;
                            int i4 = i2;
                            while (true) {
                                if (i4 > StringsKt.getLastIndex(str)) {
                                    addCookie(lazy2, str, i2, i4, "");
                                    break;
                                }
                                char charAt2 = str.charAt(i4);
                                if (charAt2 == '=') {
                                    int i5 = i4 + 1;
                                    Pair r5;
                                    l3:
                                    {
                                        // Reads the value after '=': empty at the end of input,
                                        // unquoted text up to the next ';' or ',' (trimmed), or a
                                        // quoted string. The Pair holds the index to resume from
                                        // and the value.
                                        if (str.length() == i5) {
                                            r5 = new Pair(Integer.valueOf(i5), "");
                                        } else if (str.charAt(i5) != '\"') {
                                            int i6;
                                            for (i6 = i5; i6 <= str.length() - 1; i6++) {
                                                char charAt3 = str.charAt(i6);
                                                if (charAt3 == ';' || charAt3 == ',') {
                                                    r5 = new Pair(Integer.valueOf(i6), StringsKt.trim((CharSequence) str.substring(i5, i6)).toString());
                                                    break l3;
                                                }
                                            }
                                            r5 = new Pair(Integer.valueOf(i6), StringsKt.trim((CharSequence) str.substring(i5, i6)).toString());
                                        } else {
                                            // Quoted value: unescape until a closing quote followed by end or ';'
                                            int i6 = i4 + 2;
                                            StringBuilder sb = new StringBuilder();
                                            while (i6 <= str.length() - 1) {
                                                char charAt3 = str.charAt(i6);
                                                if (charAt3 == '\"') {
                                                    int i7 = i6 + 1;
                                                    int i8 = i7;
                                                    while (i8 < str.length() && str.charAt(i8) == ' ') {
                                                        i8++;
                                                    }
                                                    // A quote closes the value only when spaces followed
                                                    // by end of input or ';' come after it; any other
                                                    // quote is copied as a literal character.
                                                    if (i8 == str.length() || str.charAt(i8) == ';') {
                                                        r5 = new Pair(Integer.valueOf(i7), sb.toString());
                                                        break l3;
                                                    }
                                                }
                                                // A backslash copies the next character literally,
                                                // so \" adds a quote, but only when at least three
                                                // characters follow the backslash.
                                                if (charAt3 == '\\' && i6 < str.length() - 3) {
                                                    sb.append(str.charAt(i6 + 1));
                                                    i6 += 2;
                                                    continue;
                                                }
                                                sb.append(charAt3);
                                                i6++;
                                            }
                                            // Without a closing quote, the value keeps a leading
                                            // '"' and runs to the end of input.
                                            r5 = new Pair(Integer.valueOf(i6), "\"".concat(sb.toString()));
                                        }
                                    }
                                    int intValue = ((Number) r5.getFirst()).intValue();
                                    // The parameter name spans from after the ';' up to the '=',
                                    // and parsing resumes at the ';', ',' or end that followed the
                                    // value.
                                    addCookie(lazy2, str, i2, i4, (String) r5.getSecond());
                                    i2 = intValue;
                                    continue l1;
                                }
                                if (charAt2 == ';' || charAt2 == ',') {
                                    addCookie(lazy2, str, i2, i4, "");
                                    break;
                                }
                                i4++;
                            }
                            i2 = i4;
                            continue;
                        }
                        i2++;
                        continue;
                    }
                    // A ',' ends the entry: its value is the trimmed text from the entry start to
                    // its first ';', or up to the comma when there is no ';', and it gets its
                    // parameters or the shared empty list.
                    ArrayList arrayList = (ArrayList) lazy.getValue();
                    String obj = StringsKt.trim((CharSequence) str.substring(i, num != null ? num.intValue() : i2)).toString();
                    arrayList.add(new HeaderValue(obj, lazy2.isInitialized() ? (List) lazy2.getValue() : list));
                    i2++;
                } else {
                    // End of input closes the last entry the same way.
                    ArrayList arrayList2 = (ArrayList) lazy.getValue();
                    String obj2 = StringsKt.trim((CharSequence) str.substring(i, num != null ? num.intValue() : i2)).toString();
                    arrayList2.add(new HeaderValue(obj2, lazy2.isInitialized() ? (List) lazy2.getValue() : list));
                }
                i = i2;
                break;
            }
        }
        if (lazy.isInitialized()) {
            return (List) lazy.getValue();
        }
        return list;
    }

    /**
     * Adds a parameter named by the trimmed range [i, i2) and drops it if that name is blank. So
     * "a;;b" gives value "a" with the single parameter b="".
     */
    public static final void addCookie(Lazy lazy, String str, int i, int i2, String str2) {
        String obj = StringsKt.trim((CharSequence) str.substring(i, i2)).toString();
        if (obj.length() == 0) {
            return;
        }
        ((ArrayList) lazy.getValue()).add(new HeaderValueParam(obj, str2));
    }

    /**
     * Depth-first, pre-order search: it tests each view before its children and stops at the first
     * match. A null view gives false.
     */
    public static boolean findViewMatching(View view, Function1<View, Boolean> paywallSessionSlot) {
        if (view == null) {
            return false;
        }
        if (paywallSessionSlot.invoke(view)) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (findViewMatching(viewGroup.getChildAt(i), paywallSessionSlot)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the check and returns its result, logging str under the tag "ReflectionGuard" when the
     * result is false. ClassNotFoundException and NoSuchMethodException turn into false with a
     * prefixed log; any other exception propagates.
     */
    public static final boolean guardReflection(String str, Function0 function0) {
        try {
            // The callback may throw these checked exceptions without declaring them
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            boolean booleanValue = ((Boolean) function0.invoke()).booleanValue();
            if (!booleanValue) {
                Log.e("ReflectionGuard", str);
            }
            return booleanValue;
        } catch (ClassNotFoundException e) {
            Log.e("ReflectionGuard", "ClassNotFound: ".concat(str));
            return false;
        } catch (NoSuchMethodException e2) {
            Log.e("ReflectionGuard", "NoSuchMethod: ".concat(str));
            return false;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so the
        // original throwable leaves unchanged with no ClassCastException; the RuntimeException
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
