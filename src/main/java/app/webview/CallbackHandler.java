package app.webview;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.FlacStreamMetadata;

import app.args.ArgumentConverters;
import app.callback.CallbackWrapper;
import app.crash.LayoutCallback;
import app.crash.PermissionRequest;
import app.crash.ResultListener;
import app.imagepicker.ImagePickerFilter;
import app.inject.InstanceProvider;
import app.layout.LayoutNode;
import app.layout.Offset;
import app.layout.TransformHolder;
import app.match.MatchRequest;
import app.playback.BufferTransform;
import app.playback.DocumentIdentity;
import app.playback.ExpungeUserResponse;
import app.playback.ImagePickResult;
import app.playback.SyncResult;
import app.player.ExpungeUserRequestCompanion;
import app.result.ResultUtils;
import app.stats.StatisticWriter;
import app.text.TextBlock;
import app.util.ModeUtils;
import app.webview3.BridgeError;
import app.webview3.FlutterOriginSettings;
import app.webview3.ReferenceCallback;
import app.webview3.ReferenceHolder;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * One class serves many callback interfaces. Each method switches on kind and casts target to the
 * type that kind expects. An instance only works through the interface its kind belongs to; any
 * other path throws ClassCastException on the cast.
 */
public final class CallbackHandler implements MethodChannel.MethodCallHandler, OnApplyWindowInsetsListener, InstanceProvider, ListenerSet.Event, ResultListener, BasicMessageChannel.Reply, BasicMessageChannel.MessageHandler {
    // Selects which of the callback behaviours this instance performs.
    public final int kind;
    /**
     * The runtime type depends on kind. It is read only by casting in the method that matches that
     * kind.
     */
    public final Object target;

    public CallbackHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kinds 4 to 9 push the stored value into a SyncResult, while 10, 11 and the default branch
     * write into a MatchRequest. Kind 12 does nothing. Kind 13, and any kind not listed, falls to
     * the default branch.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 4:
                ((SyncResult) obj).onTransformChanged((BufferTransform) this.target);
                return;
            case 5:
                ((SyncResult) obj).onPickResult((ImagePickResult) this.target);
                return;
            case 6:
                ((SyncResult) obj).onTextChanged((TextBlock) this.target);
                return;
            case 7:
                ((SyncResult) obj).onTransformChanged(((TransformHolder) this.target).source.transform);
                return;
            case 8:
                ((SyncResult) obj).onIdentityChanged((DocumentIdentity) this.target);
                return;
            case 9:
                ((SyncResult) obj).onListChanged((List) this.target);
                return;
            case 10: {
                Offset offset = (Offset) this.target;
                MatchRequest matchRequest = (MatchRequest) obj;
                // Adds to the existing coordinates rather than replacing them, so applying the
                // same offset twice moves the request twice.
                matchRequest.x += offset.dx;
                matchRequest.y += offset.dy;
                return;
            }
            case 11:
                ((MatchRequest) obj).response = (ExpungeUserResponse) this.target;
                return;
            case 12:
                return;
            default:
                ((MatchRequest) obj).request = ((ExpungeUserRequestCompanion) this.target).request;
                return;
        }
    }

    /**
     * Only the top and bottom system insets become padding. Left and right padding are always set
     * to 0, which overwrites any horizontal padding the view had. The same insets object is
     * returned unchanged.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        View view = (View) this.target;
        view.setPadding(0, insets.getSystemWindowInsetTop(), 0, insets.getSystemWindowInsetBottom());
        return insets;
    }

    public CallbackHandler(Object matchContext, Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The multiply comes before the divide so sub-second time is not truncated away. For example,
     * 1,500,000 us at 44,100 Hz gives 66,150, which is then clamped to the range 0 to totalSamples
     * - 1.
     */
    public long toSampleIndex(long timeUs) {
        FlacStreamMetadata config = (FlacStreamMetadata) this.target;
        long sampleRate = config.sampleRate;
        return Util.constrainValue((timeUs * sampleRate) / 1000000L, 0L, config.totalSamples - 1L);
    }

    /**
     * Every reply is a list. Success is whatever wrapResult(null) produces. A ChannelError becomes
     * code, message and details. Any other Throwable becomes its simple class name, its toString,
     * and one string holding the cause and stack trace. Failures are always answered through
     * reply, never rethrown.
     */
    @Override
    public void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        List listOf;
        switch (this.kind) {
            case 24: {
                FlutterOriginSettings settings = (FlutterOriginSettings) this.target;
                // The first argument is the identifier, an Integer or a Long. A null value fails
                // the unboxing before the try, so that case gets no reply.
                long identifier = ((Number) ((List) obj).get(0)).longValue();
                try {
                    ((v7.c_2) settings.registrar.extra).withInstance(identifier, new CallbackWrapper(1, settings));
                    listOf = ArgumentConverters.wrapResult(null);
                } catch (Throwable throwable) {
                    if (throwable instanceof BridgeError) {
                        BridgeError error = (BridgeError) throwable;
                        listOf = CollectionsKt.listOf(new Object[]{error.code, error.getMessage(), error.details});
                    } else {
                        listOf = CollectionsKt.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                android.support.v4.media.session.a.o("Cause: ", throwable.getCause(), ", Stacktrace: ",
                                        Log.getStackTraceString(throwable))});
                    }
                }
                reply.reply(listOf);
                return;
            }
            default: {
                ReferenceHolder holder = (ReferenceHolder) this.target;
                List list = (List) obj;
                Object any = list.get(0);
                long longValue = ((Number) any).longValue();
                // The second argument must be a String; it is passed to the callback together with
                // the holder.
                String value = (String) list.get(1);
                try {
                    ((v7.c_2) holder.delegate.extra).withInstance(longValue, new ReferenceCallback(value, holder));
                    listOf = ArgumentConverters.wrapResult(null);
                } catch (Throwable throwable) {
                    if (throwable instanceof BridgeError) {
                        BridgeError error = (BridgeError) throwable;
                        listOf = CollectionsKt.listOf(new Object[]{error.code, error.getMessage(), error.details});
                    } else {
                        listOf = CollectionsKt.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                android.support.v4.media.session.a.o("Cause: ", throwable.getCause(), ", Stacktrace: ",
                                        Log.getStackTraceString(throwable))});
                    }
                }
                reply.reply(listOf);
                return;
            }
        }
    }

    /**
     * The result map is not consulted. Whether to grant or deny depends only on the
     * ModeUtils.matches check.
     */
    @Override
    public void onResult(HashMap hashMap) {
        PermissionRequest permissionRequest = (PermissionRequest) this.target;
        if (ModeUtils.matches(2, 2)) {
            permissionRequest.grant();
            return;
        }
        permissionRequest.deny(null);
    }

    /**
     * Does nothing once the overlay is closed, so a late load callback cannot reopen or alter a
     * closed overlay.
     */
    public void onPageLoaded(final boolean hasError) {
        Object writeDialog = this.target;
        if (((LayoutCallback) writeDialog).closed) {
            return;
        }
        if (hasError) {
            Log.w("Minerix", "[ContentOverlayView] page load failed, closing overlay");
            ((LayoutCallback) writeDialog).close(new HashMap());
            return;
        }
        Log.d("Minerix", "[ContentOverlayView] page loaded successfully, making WebView visible");
        ((LayoutCallback) writeDialog).loaded = true;
        View webView = ((LayoutCallback) writeDialog).webView;
        if (webView != null) {
            webView.setVisibility(0);
        }
        LayoutCallback containerView = ((LayoutCallback) writeDialog);
        // Touch is enabled only when both the option is on and a window manager exists; otherwise
        // the overlay stays visible but keeps its current touch flags.
        if (!containerView.enableTouchOnLoad || containerView.windowManager == null) {
            return;
        }
        try {
            // The cast assumes the container was added through a WindowManager, so its params are
            // WindowManager.LayoutParams.
            final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) containerView.getLayoutParams();
            // Clear FLAG_NOT_TOUCHABLE so the overlay accepts touches once loaded.
            if (layoutParams != null && (layoutParams.flags & 16) != 0) {
                layoutParams.flags = (~16) & layoutParams.flags;
                // Changing the flags field alone has no effect on the window; updateViewLayout
                // must be called for the window to pick up the new flags.
                containerView.windowManager.updateViewLayout(containerView, layoutParams);
            }
        } catch (Exception exception) {
            // Errors are logged and swallowed so the successful load still completes even if the
            // flag update throws.
            Log.w("Minerix", "[ContentOverlayView] enableTouchInteraction, failed to update flags", exception);
        }
    }

    /**
     * Kind 13 has no case of its own in invoke, so it reaches the default branch, which copies the
     * companion's request into the MatchRequest.
     */
    public CallbackHandler(Object matchContext, Object event, Object expungeUserRequestCompanion, IOException exception, boolean flag) {
        this.kind = 13;
        this.target = expungeUserRequestCompanion;
    }

    /**
     * Reply convention: a List with more than one element is an error, with code, message and
     * details at indexes 0 to 2. A List of one or zero elements is success. Anything that is not a
     * List, null included, means the channel could not be reached.
     */
    @Override
    public void reply(Object obj) {
        switch (this.kind) {
            case 17:
                // The identifier is read only so the log line can name which reference was
                // involved.
                long longValue = ((ImagePickerFilter) this.target).argument;
                String valueOf = String.valueOf(longValue);
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (list.size() > 1) {
                        new Result.Failure(new BridgeError((String) list.get(0), (String) list.get(1), (String) list.get(2)));
                        Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + valueOf);
                    }
                } else {
                    new Result.Failure(new BridgeError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.", ""));
                    Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + valueOf);
                }
                return;
            case 18:
                ((Function1) this.target).invoke(obj instanceof List
                        ? (((List) obj).size() > 1
                                ? new ResultUtils(new Result.Failure(new BridgeError((String) ((List) obj).get(0), (String) ((List) obj).get(1), (String) ((List) obj).get(2))))
                                : new ResultUtils(kotlin.Unit.INSTANCE))
                        : new ResultUtils(new Result.Failure(new BridgeError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.", ""))));
                return;
            case 19:
                ((Function1) this.target).invoke(obj instanceof List
                        ? (((List) obj).size() > 1
                                ? new ResultUtils(new Result.Failure(new BridgeError((String) ((List) obj).get(0), (String) ((List) obj).get(1), (String) ((List) obj).get(2))))
                                : new ResultUtils(kotlin.Unit.INSTANCE))
                        : new ResultUtils(new Result.Failure(new BridgeError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.Certificate.pigeon_newInstance'.", ""))));
                return;
            case 20:
                ((Function1) this.target).invoke(obj instanceof List
                        ? (((List) obj).size() > 1
                                ? new ResultUtils(new Result.Failure(new BridgeError((String) ((List) obj).get(0), (String) ((List) obj).get(1), (String) ((List) obj).get(2))))
                                : new ResultUtils(kotlin.Unit.INSTANCE))
                        : new ResultUtils(new Result.Failure(new BridgeError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance'.", ""))));
                return;
            case 21:
                ((Function1) this.target).invoke(obj instanceof List
                        ? (((List) obj).size() > 1
                                ? new ResultUtils(new Result.Failure(new BridgeError((String) ((List) obj).get(0), (String) ((List) obj).get(1), (String) ((List) obj).get(2))))
                                : new ResultUtils(kotlin.Unit.INSTANCE))
                        : new ResultUtils(new Result.Failure(new BridgeError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'.", ""))));
                return;
            case 22:
                ((Function1) this.target).invoke(obj instanceof List
                        ? (((List) obj).size() > 1
                                ? new ResultUtils(new Result.Failure(new BridgeError((String) ((List) obj).get(0), (String) ((List) obj).get(1), (String) ((List) obj).get(2))))
                                : new ResultUtils(kotlin.Unit.INSTANCE))
                        : new ResultUtils(new Result.Failure(new BridgeError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance'.", ""))));
                return;
            case 23:
                ((Function1) this.target).invoke(obj instanceof List
                        ? (((List) obj).size() > 1
                                ? new ResultUtils(new Result.Failure(new BridgeError((String) ((List) obj).get(0), (String) ((List) obj).get(1), (String) ((List) obj).get(2))))
                                : new ResultUtils(kotlin.Unit.INSTANCE))
                        : new ResultUtils(new Result.Failure(new BridgeError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance'.", ""))));
                return;
            case 25:
                ((Function1) this.target).invoke(obj instanceof List
                        ? (((List) obj).size() > 1
                                ? new ResultUtils(new Result.Failure(new BridgeError((String) ((List) obj).get(0), (String) ((List) obj).get(1), (String) ((List) obj).get(2))))
                                : new ResultUtils(kotlin.Unit.INSTANCE))
                        : new ResultUtils(new Result.Failure(new BridgeError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FileChooserParams.pigeon_newInstance'.", ""))));
                return;
            case 26:
                ((Function1) this.target).invoke(obj instanceof List
                        ? (((List) obj).size() > 1
                                ? new ResultUtils(new Result.Failure(new BridgeError((String) ((List) obj).get(0), (String) ((List) obj).get(1), (String) ((List) obj).get(2))))
                                : new ResultUtils(kotlin.Unit.INSTANCE))
                        : new ResultUtils(new Result.Failure(new BridgeError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance'.", ""))));
                return;
            case 27:
                ((Function1) this.target).invoke(obj instanceof List
                        ? (((List) obj).size() > 1
                                ? new ResultUtils(new Result.Failure(new BridgeError((String) ((List) obj).get(0), (String) ((List) obj).get(1), (String) ((List) obj).get(2))))
                                : new ResultUtils(kotlin.Unit.INSTANCE))
                        : new ResultUtils(new Result.Failure(new BridgeError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'.", ""))));
                return;
            default:
                ((Function1) this.target).invoke(obj instanceof List
                        ? (((List) obj).size() > 1
                                ? new ResultUtils(new Result.Failure(new BridgeError((String) ((List) obj).get(0), (String) ((List) obj).get(1), (String) ((List) obj).get(2))))
                                : new ResultUtils(kotlin.Unit.INSTANCE))
                        : new ResultUtils(new Result.Failure(new BridgeError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.pigeon_newInstance'.", ""))));
                return;
        }
    }

    /**
     * Kind 12 is the no-op case in invoke, so instances built here ignore the object passed to
     * invoke.
     */
    public CallbackHandler(Object matchContext, Object obj, long value) {
        this.kind = 12;
        this.target = obj;
    }

    @Override
    public Object get() {
        // The cast throws if target was not a LayoutNode, even though the declared return type is
        // Object.
        return (LayoutNode) this.target;
    }

    /**
     * Only setSyncTipVisible changes anything; every other method name goes to notImplemented with
     * no side effect.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        AppContextHolder holder = (AppContextHolder) this.target;
        if (call.method.equals("setSyncTipVisible")) {
            Boolean bool = (Boolean) call.argument("visible");
            // A missing or null "visible" argument is treated as false, which hides the tip.
            if (bool == null) {
                bool = Boolean.FALSE;
            }
            boolean booleanValue = bool.booleanValue();
            Context context = holder.context;
            Boolean bool2 = StatisticWriter.setSyncTipVisible(context, booleanValue);
            result.success(bool2);
            return;
        }
        result.notImplemented();
    }
}
