/*
 * Flutter plugin that wires the app into a Flutter engine. When it attaches to the engine, it
 * stores the application context, opens a logger channel, picks a log level from the debuggable
 * flag, and registers itself on the "yxarc_flutter" channel along with an AuthApi on the same
 * messenger. Detaching from the engine reverses both registrations. The activity callbacks keep
 * RetainedPresenter.activity pointing at the current activity, or at null while none is attached.
 * Incoming method calls are answered on the channel.
 */
package app.auth;

import android.content.Context;
import android.os.Build;

import api.AuthApi;
import app.log.AppLogger;
import app.login.LoginAttempt;
import appcontext.AppContextHolder;
import auth.AuthSession;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import logging.LogLevel;
import logging.Logger2;
import sharing.ShareManager;
import startup.Initializer;

public final class YxarcPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    /**
     * Captured once per plugin instance from ServiceFactory.initializer when the plugin is
     * constructed.
     */
    public final Function0 provider;

    /**
     * Assigned only in onAttachedToEngine; if onDetachedFromEngine runs first, reading it throws
     * UninitializedPropertyAccessException.
     */
    public MethodChannel channel;

    public YxarcPlugin() {
        this.provider = ServiceFactory.initializer;
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        binding.getClass();
        Context context = RetainedPresenter.context;
        // After a configuration change the recreated activity replaces the one that was cleared in
        // onDetachedFromActivityForConfigChanges.
        RetainedPresenter.activity = binding.getActivity();
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
        Context context = RetainedPresenter.context;
        // Cleared so that no reference to the activity being torn down is kept while it is
        // recreated.
        RetainedPresenter.activity = null;
    }

    @Override
    public final void onAttachedToActivity(ActivityPluginBinding binding) {
        binding.getClass();
        Context context = RetainedPresenter.context;
        RetainedPresenter.activity = binding.getActivity();
    }

    @Override
    public final void onDetachedFromActivity() {
        Context context = RetainedPresenter.context;
        RetainedPresenter.activity = null;
    }

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        binding.getClass();
        Context applicationContext = binding.getApplicationContext();
        applicationContext.getClass();
        // The application context goes into both AppContextHolder and RetainedPresenter.context,
        // so code that reads either holder sees the same context.
        AppContextHolder.appContext = applicationContext.getApplicationContext();
        Context context = RetainedPresenter.context;
        Context appContext = applicationContext.getApplicationContext();
        appContext.getClass();
        RetainedPresenter.context = appContext;
        BinaryMessenger binaryMessenger = binding.getBinaryMessenger();
        binaryMessenger.getClass();
        AppLogger.channel = new MethodChannel(binaryMessenger, "gaganote/home_logger");
        // flag 2 is ApplicationInfo.FLAG_DEBUGGABLE
        boolean debuggable = (applicationContext.getApplicationInfo().flags & 2) != 0;
        // When the debuggable bit is set, logging is at DEBUG and debugEnabled is true; otherwise
        // the level is INFO and debugEnabled is false.
        LogLevel logLevel = (applicationContext.getApplicationInfo().flags & 2) != 0 ? LogLevel.DEBUG : LogLevel.INFO;
        Logger2.debugEnabled = debuggable;
        Logger2.level = logLevel;
        MethodChannel methodChannel = new MethodChannel(binaryMessenger, "yxarc_flutter");
        this.channel = methodChannel;
        // The channel is stored before the handler is attached so that onDetachedFromEngine can
        // find it and detach the handler.
        methodChannel.setMethodCallHandler(this);
        AuthApiSetup flutterYxarcAuthApiSetup = AuthApiHolder.api;
        AuthApi authApi = new AuthApi(0);
        // The API is tied to the same messenger as the channel; onDetachedFromEngine later calls
        // setUp again with null in place of this instance.
        AuthApiSetup.setUp(flutterYxarcAuthApiSetup, binaryMessenger, authApi);
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        binding.getClass();
        BinaryMessenger binaryMessenger = binding.getBinaryMessenger();
        binaryMessenger.getClass();
        // The API is detached before the handler is cleared, and both use the messenger taken from
        // the binding that is passed in.
        AuthApiSetup.setUp(AuthApiHolder.api, binaryMessenger, null);
        MethodChannel methodChannel = this.channel;
        if (methodChannel != null) {
            methodChannel.setMethodCallHandler(null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("channel");
            throw null;
        }
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        methodCall.getClass();
        String method = methodCall.method;
        switch (method) {
            // Runs initialization first and then restores the stored session; the reply is always
            // true once both calls return.
            case "initializeAfterPrivacyConsent":
                Initializer.initialize();
                AuthSession.restoreSession();
                result.success(Boolean.TRUE);
                return;
            case "clearStoredCredentials":
                ShareManager shareManager = new ShareManager(5);
                boolean accessTokenCleared = shareManager.clearAccessToken();
                boolean loginDataCleared = shareManager.clearLoginData();
                AuthSession.clearSession();
                // Replies true only when both clears report success, so a cleared token with login
                // data left behind replies false; the session is cleared either way.
                result.success(!accessTokenCleared || !loginDataCleared ? Boolean.FALSE : Boolean.TRUE);
                return;
            case "cancelWechatAuth":
                AuthManager authFlow = RetainedPresenter.flowHolder.getValue();
                boolean cancelled = false;
                // Holding the flow's monitor makes reading the pending attempt and completing it
                // one step for any other code that locks the same object.
                synchronized (authFlow) {
                    LoginAttempt pendingRequest = authFlow.pending;
                    if (pendingRequest != null) {
                        AuthResult authResult = new AuthResult(null, null, true);
                        // Completes the pending attempt by its requestId with the reason
                        // "cancelled"; when nothing is pending, the reply stays false.
                        cancelled = authFlow.complete(pendingRequest.requestId, authResult, "cancelled");
                    }
                }
                result.success(Boolean.valueOf(cancelled));
                return;
            case "getPlatformVersion":
                // Replies with "Android " followed by the device's OS release string.
                result.success("Android " + Build.VERSION.RELEASE);
                return;
            default:
                // Any method name not matched above gets notImplemented, so the Dart side receives
                // a missing-implementation result rather than an error.
                result.notImplemented();
                return;
        }
    }
}
