/*
 * Computes one value per kind, on demand, from the target object given at construction. Each case
 * casts target to the type it needs, so a kind paired with the wrong target fails with
 * ClassCastException. The cases range from system services and coroutine contexts to serializer
 * descriptors, video formats, log entries, display queries and deferred flushes. Several cases
 * return Unit and run only for their side effect.
 */
package app.asr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Display;

import kotlinx.io.Buffer;

import app.debounce.DoubleBufferStrategy;

import candidates.Candidate;

import app.canvas.ActiveSession;
import app.canvas.ActivityCallback;
import app.canvas.RefreshRateController;
import app.canvas.EraserRingSurface;
import app.canvas.InkRenderer;
import app.canvas.ModeResolver;
import app.canvas.PaywallNativeController;
import app.canvas.UnsupportedHandoffSchemaException;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.MapsKt;

import com.obnevio.gaganote.cydelia.CydeLiaReceiverActivity;

import io.ktor.client.engine.HttpClientEngineBase;
import io.ktor.util.CoroutinesUtilsKt;

import kotlinx.coroutines.CoroutineName;

import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.ContextAwareKt;
import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.descriptors.StructureKind;

import glrender.GestureCallback;

import holders.ValueHolder;

import app.coroutines.ThreadedLambda;

import ids.IdParts;

import ink.render.MeshInkBackend;


import io.flutter.plugin.common.MethodChannel;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.replay.ScreenshotRecorderConfig;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import app.log.AppLogger;

import org.json.JSONObject;


import minerix.push.PushUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import sharing.ShareManager;

import diagnostics.stall.ReportFile;
import diagnostics.stall.StallWatchdogHolder;

import app.surface.ActionRunnable;

// lazy值提供者
public final class LazyValueSupplier extends Lambda implements Function0 {

    /**
     * Selects the case in invoke; values 0 through 25 have their own cases and any other value
     * dismisses the paywall session.
     */
    public final int kind;
    public final Object target;

    /**
     * Arity 0 matches Function0: invoke takes no arguments and reads everything from target.
     */
    public LazyValueSupplier(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
    Object result;
        switch (this.kind) {
            case 0: {
                            Object systemService = ((AsrEngine) this.target).context.getSystemService(Context.AUDIO_SERVICE);
                            return (AudioManager) systemService;
            }
            case 1: {
                                ShareManager shareManagerInstance = (ShareManager) this.target;
                                Activity currentActivity = (Activity) shareManagerInstance.activity;
                                // The activity is preferred over the stored context when present.
                                // Example: package name "pkg" gives the authority
                                // "pkg.flutter.share_provider".
                                Context baseContext = currentActivity != null ? (Context) currentActivity : (Context) shareManagerInstance.context;

                                String originalAuthority = baseContext.getPackageName() + ".flutter.share_provider";

                                return originalAuthority;
            }
            case 2: {
                // Combines a silent supervisor, the engine's dispatcher and a coroutine name into
                // one context.
                return CoroutinesUtilsKt.SilentSupervisor(null)
                        .plus(((HttpClientEngineBase) this.target).getDispatcher())
                        .plus(new CoroutineName("ktor-android-context"));
            }
            case 3: {
// 把三段值拼成一个 96 位整数
BigInteger valueOf = BigInteger.valueOf(((IdParts) this.target).high).shiftLeft(32).or(BigInteger.valueOf(((IdParts) this.target).middle)).shiftLeft(32).or(BigInteger.valueOf(((IdParts) this.target).low));
return valueOf;
            }
            case 4: {
                StallWatchdogHolder stallWatchdogHolder = StallWatchdogHolder.INSTANCE;
                ReportFile reportFile = (ReportFile) this.target;
                // The report is read at most once while fields is null; a null read leaves fields
                // null, so a later call tries again.
                synchronized (stallWatchdogHolder) {
                    JSONObject jSONObjectReadReport;
                    if (StallWatchdogHolder.fields == null && (jSONObjectReadReport = reportFile.read()) != null) {
                        StallWatchdogHolder.fields = StallWatchdogHolder.toMap(jSONObjectReadReport);
                    }
                }
                return Unit.INSTANCE;
            }
            case 5: {
                return ((ValueHolder) this.target).value;
            }
            case 6: {
                Activity activity = (CydeLiaReceiverActivity) this.target;
                activity.runOnUiThread(new ActionRunnable(5, activity));
                return Unit.INSTANCE;
            }
            case 7: {
                InkRenderer inkRendererRealInkBackend = ((ActivityCallback) this.target).activity.realInkBackend;
                // Wraps the real ink backend in a mesh backend, or returns null when the activity
                // has none.
                return inkRendererRealInkBackend != null ? new MeshInkBackend(inkRendererRealInkBackend) : null;
            }
            case 8: {
                ((ThreadedLambda) this.target).invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 9: {
                byte[] bArr = (byte[]) this.target;
                Buffer dataBuffer = new Buffer();
                try {
                    // On failure the buffer is closed before the error is rethrown, so a partly
                    // filled buffer is not returned.
                    dataBuffer.write(bArr, 0, bArr.length);
                    return dataBuffer;
                } catch (Throwable th) {
                    dataBuffer.close();
                    throw th;
                }
            }
            case 10: {
                ((io.sentry.android.replay.q_2) this.target).e.set(true);
                return Unit.INSTANCE;
            }
            case 11: {
                Matrix matrix = new Matrix();
                ScreenshotRecorderConfig screenshotRecorderConfig = ((io.sentry.android.replay.screenshot.c_2) this.target).d;
                // Pre-scales the matrix by the recorder config's X and Y factors.
                matrix.preScale(screenshotRecorderConfig.getScaleFactorX(), screenshotRecorderConfig.getScaleFactorY());
                return matrix;
            }
            case 12: {
                return new Canvas((Bitmap) ((Lazy) ((io.sentry.android.replay.util.f_2) this.target).a_3).getValue());
            }
            case 13: {
                io.sentry.android.replay.video.d_2 d_2Var = (io.sentry.android.replay.video.d_2) this.target;
                io.sentry.android.replay.video.a aVar = (io.sentry.android.replay.video.a) d_2Var.b;
                SentryOptions sentryOptions = (SentryOptions) d_2Var.a_3;
                String str = aVar.f;
                int i = aVar.e;
                try {
                    // If the encoder's bitrate range excludes the requested rate, the rate is
                    // clamped. Example: a range of 100000 to 2000000 turns a request of 5000000
                    // into 2000000. If querying the codec throws, the requested rate is kept and
                    // only a debug line is logged.
                    MediaCodecInfo.VideoCapabilities videoCapabilities = ((MediaCodec) d_2Var.e).getCodecInfo().getCapabilitiesForType(str).getVideoCapabilities();
                    if (videoCapabilities != null && !videoCapabilities.getBitrateRange().contains(Integer.valueOf(i))) {
                        sentryOptions.getLogger().log(SentryLevel.DEBUG, "Encoder doesn't support the provided bitRate: " + i + ", the value will be clamped to the closest one");
                        i = ((Number) videoCapabilities.getBitrateRange().clamp(Integer.valueOf(i))).intValue();
                    }
                } catch (Throwable th2) {
                    String str2 = "Could not retrieve MediaCodec info";
                    sentryOptions.getLogger().log(SentryLevel.DEBUG, str2, th2);
                }
                // Width, height and frame rate come from the config, and the bitrate is the value
                // left after the check above.
                MediaFormat mediaFormatCreateVideoFormat = MediaFormat.createVideoFormat(str, aVar.b, aVar.c);
                mediaFormatCreateVideoFormat.setInteger("color-format", 2130708361);
                mediaFormatCreateVideoFormat.setInteger("bitrate", i);
                mediaFormatCreateVideoFormat.setFloat("frame-rate", aVar.d);
                mediaFormatCreateVideoFormat.setInteger("i-frame-interval", 6);
                return mediaFormatCreateVideoFormat;
            }
            case 14: {
                PolymorphicSerializer polySerializer = (PolymorphicSerializer) this.target;
                SerialDescriptor builtDescriptor = PushUtils.buildDescriptorWithKind("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN.INSTANCE, new SerialDescriptor[0], new DispatchLambda(16, polySerializer));
                kotlin.reflect.KClass baseClass = polySerializer.getBaseClass();
                // Builds an open polymorphic descriptor and ties it to the serializer's base class
                // so contextual lookups can resolve it.
                return ContextAwareKt.withContext(builtDescriptor, baseClass);
            }
            case 15: {
                // Resolves only the first candidate; an empty list throws
                // IndexOutOfBoundsException.
                return ((Candidate) ((ArrayList) this.target).get(0)).resolve();
            }
            case 16: {
                SerialDescriptorImpl builtDescriptor = (SerialDescriptorImpl) this.target;
                // hashCode() is the descriptor's cached hash over its type parameters.
                return builtDescriptor.hashCode();
            }
            case 17: {
                // Describes Unit as an object with no elements; the builder adds nothing.
                return PushUtils.buildDescriptorWithKind("kotlin.Unit", StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], (Function1) builder -> Unit.INSTANCE);
            }
            case 18: {
                ((GestureCallback) this.target).pending.set(false);
                return Unit.INSTANCE;
            }
            case 19: {
                MethodChannel channel = AppLogger.channel;
                String str3 = (String) this.target;
                Map mapSingletonMap = Collections.singletonMap("reason", str3);
                AppLogger.warnDefaults("canvasUnderlay: managed buffer failed", mapSingletonMap, null, 12);
                return Unit.INSTANCE;
            }
            case 20: {
                MethodChannel channel = AppLogger.channel;
                Map mapSingletonMap2 = Collections.singletonMap("reason", "invalid frame envelope");
                Throwable th3 = (Throwable) this.target;
                // The expected schema is fixed at 2. The actual schema is filled in only when the
                // throwable is an UnsupportedHandoffSchemaException, otherwise it is null.
                Long lValueOf = Long.valueOf(2);
                Pair[] pair2Arr = new Pair[3];
                pair2Arr[0] = new Pair("expectedSchema", lValueOf);
                UnsupportedHandoffSchemaException unsupportedHandoffSchemaException = th3 instanceof UnsupportedHandoffSchemaException ? (UnsupportedHandoffSchemaException) th3 : null;
                pair2Arr[1] = new Pair("actualSchema", unsupportedHandoffSchemaException != null ? Long.valueOf(unsupportedHandoffSchemaException.handoffSchema) : null);
                pair2Arr[2] = new Pair("errorType", th3.getClass().getSimpleName());
                Map mapM = MapsKt.mapOf(pair2Arr);
                // The reason entry is put first and the schema details follow, keeping that order
                // in the log.
                Map linkedHashMap = new LinkedHashMap(mapSingletonMap2);
                linkedHashMap.putAll(mapM);
                AppLogger.error("canvasUnderlay: managed buffer protocol mismatch", linkedHashMap, null, 12);
                return Unit.INSTANCE;
            }
            case 21: {
                DoubleBufferStrategy doubleBufferStrategy = (DoubleBufferStrategy) this.target;
                if (doubleBufferStrategy.dirty) {
                    Unit pendingUnit = (Unit) doubleBufferStrategy.pendingValue;
                    // dirty and pendingValue are cleared before the action runs, so a value set
                    // during the action is kept for the next flush and not wiped out.
                    doubleBufferStrategy.dirty = false;
                    doubleBufferStrategy.pendingValue = null;
                    ((DispatchLambda) doubleBufferStrategy.action).invoke(pendingUnit);
                }
                return Unit.INSTANCE;
            }
            case 22: {
                RefreshRateController displayRefreshController = (RefreshRateController) this.target;
                try {
                    // API 30 and later ask the activity for its display; older versions use the
                    // window manager's default display.
                    Display display = Build.VERSION.SDK_INT >= 30 ? displayRefreshController.activity.getDisplay() : displayRefreshController.activity.getWindowManager().getDefaultDisplay();
                    result = display != null ? Integer.valueOf(display.getDisplayId()) : null;
                } catch (Throwable th4) {
                    result = new Result.Failure(th4);
                }
                // A missing display or any thrown error gives null instead of an id.
                return (Integer) (!(result instanceof Result.Failure) ? result : null);
            }
            case 23: {
                // The handler runs its tasks on the eraser surface's render thread looper.
                return new Handler(EraserRingSurface.renderThreadOf((EraserRingSurface) this.target).getLooper());
            }
            case 24: {
                // Returns the stored compatibility string from private preferences, or null when
                // none has been saved.
                return ((ModeResolver) this.target).appContext.getSharedPreferences("gaganote_renderer_policy", 0).getString("renderer_compatibility_v1", null);
            }
            case 25: {
                // Reports whether the package manager declares this feature string.
                return Boolean.valueOf(((Context) this.target).getPackageManager().hasSystemFeature("com.huawei.software.features.pad"));
            }
            default: {
                PaywallNativeController paywallNativeController = (PaywallNativeController) this.target;
                ActiveSession activeSession = paywallNativeController.currentSession;
                // Dismisses only an active session, with the reason activityDestroyed; with no
                // session nothing happens.
                if (activeSession != null) {
                    paywallNativeController.dismissSession(activeSession, false, "activityDestroyed");
                }
                return Unit.INSTANCE;
            }
        }
    }
}
