/*
 * Answers Flutter BasicMessageChannel messages for authentication, and each instance is fixed to
 * one operation by its index. A typical branch pulls positional arguments out of the incoming
 * List, pairs the channel reply with a ResultCallback that carries a branch-specific code, and
 * hands a request object to AsyncBridge.launch. The two WeChat branches share the static IWXAPI
 * cached in RetainedPresenter.api, which is created on first need from RetainedPresenter.context.
 * The login branch also records at most one pending attempt, with a timeout, on the AuthManager
 * taken from RetainedPresenter.flowHolder, and it fails fast when another attempt is already
 * pending.
 */
package app.auth;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

import api.AuthApi;
import app.asr.DispatchLambda;
import app.log.AppLogger;
import app.login.LoginAttempt;
import auth.OperateType;
import io.flutter.plugin.common.BasicMessageChannel;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import window.DispatchFunction;

/**
 * Keeps no per-message state in fields: a branch works only from the message, the index chosen at
 * construction, and static fields of RetainedPresenter and AsyncBridge.
 */
public final class WechatMethodHandler implements BasicMessageChannel.MessageHandler {
    /**
     * Selects the switch branch in onMessage. Values 0 to 28 have their own branches, and any
     * other value goes to the default branch, which expects four arguments.
     */
    public final int index;
    /**
     * Every branch casts this to AuthApi. Only indexes 4 and 13 call methods on it (setup and
     * getState). Elsewhere the cast and getClass only check its type and that it is not null.
     */
    public final AuthApiHolder api;

    /**
     * The index and holder stay fixed for the life of the handler, so one instance serves one
     * operation.
     */
    public WechatMethodHandler(AuthApiHolder authApiHolder, int index) {
        this.index = index;
        this.api = authApiHolder;
    }

    /**
     * call must be a List, except for index 13, which ignores it. Each getClass() call on an
     * argument throws NullPointerException before the cast when that argument is null. Arguments
     * read without it may be null and pass on as null. A wrong type throws ClassCastException.
     * These argument errors leave handle directly and are never turned into a reply list. Indexes
     * 4, 7 and 13 build their reply synchronously, and index 8 answers through its own callback.
     * Every other index launches a request whose outcome goes to a ResultCallback.
     */
    @Override
    public final void onMessage(Object call, BasicMessageChannel.Reply result) {
        // Only index 7 sets and replies with this flag. It is a fresh local, so it starts false on
        // every message.
        boolean installed = false;
        switch (this.index) {
            case 0: {
                call.getClass();
                List args = (List) call;
                // Arguments are positional. Elements 0 and 1 are both required strings here, and a
                // list with fewer than two elements throws IndexOutOfBoundsException.
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                // The ResultCallback code does not match the switch index; here index 0 uses 5.
                // Keep each pairing when moving branches.
                ResultCallback handler = new ResultCallback(result, 5);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                // Branches that build an AuthApiLambda differ only by its last number: 5, 2, 3, 4, 8,
                // 1, 0 and 7 across indexes 0, 2, 6, 9, 17, 20, 22 and 26.
                AsyncBridge.launch(new AuthApiLambda(arg0, arg1, 5), handler);
                // Each branch ends in return, so no case falls into the next.
                return;
            }
            case 1: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                // The third element must already be a ResetPasswordData when it arrives, so the
                // channel codec has to produce that type. A plain map or list here throws
                // ClassCastException.
                Object raw2 = args.get(2);
                raw2.getClass();
                ResetPasswordData options = (ResetPasswordData) raw2;
                ResultCallback handler = new ResultCallback(result, 7);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                // Unlike index 10, this OperateRequest takes the ResetPasswordData first and both
                // strings after it.
                AsyncBridge.launch(new OperateRequest(options, arg0, arg1, null), handler);
                return;
            }
            case 2: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                // The second argument is not null-checked here and may reach AuthApiLambda as null.
                String arg1 = (String) args.get(1);
                ResultCallback handler = new ResultCallback(result, 6);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new AuthApiLambda(arg0, arg1, 2), handler);
                return;
            }
            case 3: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                Object raw2 = args.get(2);
                raw2.getClass();
                String arg2 = (String) raw2;
                Object raw3 = args.get(3);
                raw3.getClass();
                String arg3 = (String) raw3;
                Object raw4 = args.get(4);
                raw4.getClass();
                String arg4 = (String) raw4;
                Object raw5 = args.get(5);
                raw5.getClass();
                // Unboxing the sixth element requires a Boolean, so a string such as "true" throws
                // ClassCastException.
                boolean booleanValue = (Boolean) raw5;
                ResultCallback handler = new ResultCallback(result, 8);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                // Index 16 builds the same six-argument FlagRequest, but with last number 1
                // instead of 0 and callback code 17.
                AsyncBridge.launch(new FlagRequest(arg0, arg1, arg2, arg3, arg4, booleanValue, null, 0), handler);
                return;
            }
            case 4: {
                call.getClass();
                Object raw0 = ((List) call).get(0);
                raw0.getClass();
                // The single argument must be a ReadinessResult. setup runs synchronously on the
                // calling thread, so its outcome goes straight into the reply.
                ReadinessResult config = (ReadinessResult) raw0;
                List reply;
                try {
                    ((AuthApi) this.api).setup(config);
                    // Success replies with a one-element list holding null, not an empty list.
                    reply = CollectionsKt.listOf((Object) null);
                } catch (Throwable e) {
                    // An AuthError is encoded as three elements: its code, its message and a null
                    // third slot.
                    if (e instanceof AuthError) {
                        Object[] values = new Object[3];
                        AuthError error = (AuthError) e;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = null;
                        reply = CollectionsKt.listOf(values);
                    } else {
                        // Any other Throwable becomes three strings: the simple class name,
                        // toString, and a third built from the cause and Log.getStackTraceString.
                        // For example, an IllegalStateException("x") starts with
                        // "IllegalStateException" and "java.lang.IllegalStateException: x".
                        reply = CollectionsKt.listOf(new String[]{e.getClass().getSimpleName(), e.toString(),
                                android.support.v4.media.session.a.o("Cause: ", e.getCause(), ", Stacktrace: ",
                                Log.getStackTraceString(e))});
                    }
                }
                // This line is reached whether setup returned or threw, so once the argument has
                // been read the branch replies exactly once.
                result.reply(reply);
                return;
            }
            case 5: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                // Of the six strings, only the first and the last are required to be non-null
                // here.
                String arg1 = (String) args.get(1);
                String arg2 = (String) args.get(2);
                String arg3 = (String) args.get(3);
                String arg4 = (String) args.get(4);
                Object raw5 = args.get(5);
                raw5.getClass();
                String arg5 = (String) raw5;
                ResultCallback handler = new ResultCallback(result, 9);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new AccountRequest(arg0, arg1, arg2, arg3, arg4, arg5, null), handler);
                return;
            }
            case 6: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                ResultCallback handler = new ResultCallback(result, 10);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new AuthApiLambda(arg0, arg1, 3), handler);
                return;
            }
            case 7: {
                call.getClass();
                Object raw0 = ((List) call).get(0);
                raw0.getClass();
                // appId is used only when no IWXAPI is cached yet. A cached instance is queried
                // whatever appId this message carries.
                String appId = (String) raw0;
                List reply;
                try {
                    ((AuthApi) this.api).getClass();
                    // The inner try catches every Exception, including the
                    // UninitializedPropertyAccessException thrown when the context is unset, so
                    // those cases reply [false] rather than an error list. The outer catch sees
                    // only a failing AuthApi cast or an Error.
                    try {
                        IWXAPI wxApi = RetainedPresenter.api;
                        if (wxApi == null) {
                            Context context = RetainedPresenter.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
                                throw null;
                            }
                            // The instance is registered and cached in RetainedPresenter.api before use.
                            // Indexes 7 and 8 share it, and it is created at most once while that
                            // field stays set.
                            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
                            // Registration happens before caching, so a throwing registerApp
                            // leaves RetainedPresenter.api unset and the next message tries
                            // creation again.
                            wxApi.registerApp(appId);
                            RetainedPresenter.api = wxApi;
                        }
                        installed = wxApi.isWXAppInstalled();
                    } catch (Exception e) {
                        // any SDK failure is reported as not installed
                    }
                    // The success reply is a one-element list, either [true] or [false].
                    reply = CollectionsKt.listOf(installed);
                } catch (Throwable e) {
                    if (e instanceof AuthError) {
                        Object[] values = new Object[3];
                        AuthError error = (AuthError) e;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = null;
                        reply = CollectionsKt.listOf(values);
                    } else {
                        reply = CollectionsKt.listOf(new String[]{e.getClass().getSimpleName(), e.toString(),
                                android.support.v4.media.session.a.o("Cause: ", e.getCause(), ", Stacktrace: ",
                                Log.getStackTraceString(e))});
                    }
                }
                // Uses the same encoding as index 4: one element on success, three elements on
                // failure.
                result.reply(reply);
                return;
            }
            case 8: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                // As in index 7, appId matters only when no IWXAPI is cached yet.
                String appId = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                // statePrefix becomes the front of the login state. For example, the prefix
                // "login" yields "login:" followed by a 36-character random UUID.
                String statePrefix = (String) raw1;
                ResultCallback handler = new ResultCallback(result, 11);
                ((AuthApi) this.api).getClass();
                // Every outcome of this branch, including the early failures below, goes through
                // callback, which is built around handler. Nothing in this branch calls result
                // directly.
                DispatchLambda callback = new DispatchLambda(12, handler);
                // Without an activity, no IWXAPI is created and no request is attempted.
                if (RetainedPresenter.activity == null) {
                    callback.invoke(new AuthResult(null, "Activity unavailable", false));
                } else {
                    IWXAPI wxApi = RetainedPresenter.api;
                    if (wxApi == null) {
                        Context context = RetainedPresenter.context;
                        // Unlike index 7, a missing context here is not caught: the exception
                        // leaves onMessage and callback is never invoked.
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
                            throw null;
                        }
                        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
                        wxApi.registerApp(appId);
                        RetainedPresenter.api = wxApi;
                    }
                    // The checks run in order: first whether the app is installed, then the
                    // reported support level against the fixed minimum 654314752. Each failure has
                    // its own message, a null first field and false.
                    if (!wxApi.isWXAppInstalled()) {
                        callback.invoke(new AuthResult(null, "\u5fae\u4fe1\u672a\u5b89\u88c5", false));
                    } else if (wxApi.getWXAppSupportAPI() < 654314752) {
                        callback.invoke(new AuthResult(null, "\u5fae\u4fe1\u7248\u672c\u4e0d\u652f\u6301", false));
                    } else {
                        // Locking on session makes the check of pending and its assignment a
                        // single step, as long as flowHolder keeps returning the same AuthManager.
                        // Two concurrent messages therefore cannot both start an attempt.
                        AuthManager session = (AuthManager) RetainedPresenter.flowHolder.getValue();
                        // state also records the outcome of the lock: it stays null when an
                        // attempt was already pending.
                        String state;
                        // only one authorization may be pending; it times out after two minutes
                        synchronized (session) {
                            // A pending attempt blocks a new one no matter which handler instance
                            // started it, since the lock and the field both live on the shared
                            // AuthManager.
                            if (session.pending != null) {
                                state = null;
                            } else {
                                LoginAttempt pending = new LoginAttempt(state = statePrefix + ":" + UUID.randomUUID(), callback);
                                session.pending = pending;
                                // The attempt is stored in pending before the timeout is
                                // scheduled. The Function0 that scheduler returns is kept on the
                                // attempt as cancelTimeout, so the timer can be stopped later.
                                pending.cancelTimeout = (Function0) session.scheduler.invoke(120000L, new DispatchFunction(10, session, pending));
                                AppLogger.info("wechat: authorization ".concat("started"), MapsKt.emptyMap(), 4);
                            }
                        }
                        // sendReq runs after the lock is released, so the SDK call never holds
                        // session.
                        if (state == null) {
                            callback.invoke(new AuthResult(null, "\u5fae\u4fe1\u767b\u5f55\u8fdb\u884c\u4e2d", false));
                        } else {
                            // The request carries the state created under the lock, tying it to
                            // the attempt just stored.
                            SendAuth.Req req = new SendAuth.Req();
                            // snsapi_userinfo is the WeChat OAuth scope for the user's profile.
                            // The same state string is the key passed to complete below when the
                            // send fails.
                            req.scope = "snsapi_userinfo";
                            req.state = state;
                            boolean sent = false;
                            try {
                                sent = wxApi.sendReq(req);
                            } catch (Exception e) {
                                // a throwing SDK counts as a failed send
                            }
                            // Logs the single entry sent=true or sent=false.
                            Map map = Collections.singletonMap("sent", sent);
                            map.getClass();
                            AppLogger.info("wechat: requestAuth sendReq", map, 4);
                            // On a failed send, the attempt is completed by its state on the
                            // AuthManager fetched again from flowHolder, with an error result and
                            // the reason "send failed". A successful send leaves the attempt
                            // pending until something completes it or the timeout fires.
                            if (!sent) {
                                ((AuthManager) RetainedPresenter.flowHolder.getValue())
                                        .complete(state, new AuthResult(null, "\u5fae\u4fe1\u8bf7\u6c42\u5931\u8d25", false),
                                        "send failed");
                            }
                        }
                    }
                }
                // No path in this branch replies synchronously through result.
                return;
            }
            case 9: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                ResultCallback handler = new ResultCallback(result, 12);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new AuthApiLambda(arg0, arg1, 4), handler);
                return;
            }
            case 10: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String operate = (String) raw1;
                // The third string may be null, and the second string selects the operation type.
                String arg2 = (String) args.get(2);
                ResultCallback handler = new ResultCallback(result, 0);
                ((AuthApi) this.api).getClass();
                OperateType type;
                // Matching is exact and case-sensitive. "bind_email" gives BIND_EMAIL, while
                // "Bind_Email" or "login" falls to default and yields null.
                switch (operate) {
                    case "register":
                        type = OperateType.REGISTER;
                        break;
                    case "reset_password":
                        type = OperateType.RESET_PASSWORD;
                        break;
                    case "invalid_operate":
                        type = OperateType.INVALID_OPERATE;
                        break;
                    case "bind_email":
                        type = OperateType.BIND_EMAIL;
                        break;
                    default:
                        type = null;
                        break;
                }
                // An unknown type fails at once: handler receives ResultBoxes.failureOf of an
                // AuthError on this thread, and nothing is launched.
                if (type == null) {
                    Object scope = AsyncBridge.scope;
                    AuthError error = new AuthError("invalid operate type");
                    handler.invoke(ResultBoxes.failureOf(error));
                } else {
                    Object scope = AsyncBridge.scope;
                    // A known type launches OperateRequest with the first string, the parsed type
                    // and the possibly null third string.
                    AsyncBridge.launch(new OperateRequest(arg0, type, arg2, null), handler);
                }
                return;
            }
            case 11: {
                call.getClass();
                Object raw0 = ((List) call).get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                ResultCallback handler = new ResultCallback(result, 13);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                // Indexes 11, 12 and 23 send one string through KeyRequest and differ only in its
                // last number (3, 2 and 1) and in their callback codes (13, 14 and 23).
                AsyncBridge.launch(new KeyRequest(arg0, null, 3), handler);
                return;
            }
            case 12: {
                call.getClass();
                Object raw0 = ((List) call).get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                ResultCallback handler = new ResultCallback(result, 14);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new KeyRequest(arg0, null, 2), handler);
                return;
            }
            // getState runs synchronously, and its value becomes the single element of the reply
            // list.
            case 13: {
                List reply;
                try {
                    reply = CollectionsKt.listOf(((AuthApi) this.api).getState());
                } catch (Throwable e) {
                    if (e instanceof AuthError) {
                        Object[] values = new Object[3];
                        AuthError error = (AuthError) e;
                        values[0] = error.code;
                        values[1] = error.message;
                        values[2] = null;
                        reply = CollectionsKt.listOf(values);
                    } else {
                        reply = CollectionsKt.listOf(new String[]{e.getClass().getSimpleName(), e.toString(),
                                android.support.v4.media.session.a.o("Cause: ", e.getCause(), ", Stacktrace: ",
                                Log.getStackTraceString(e))});
                    }
                }
                // The reply has one element on success or three on failure, with the same encoding
                // as index 4.
                result.reply(reply);
                return;
            }
            case 14: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                String arg2 = (String) args.get(2);
                ResultCallback handler = new ResultCallback(result, 15);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                // Indexes 14, 19, 24 and 27 differ only in AuthRequestCoroutine's last number: 2, 0, 3
                // and 1. Indexes 14 and 27 allow a null third argument.
                AsyncBridge.launch(new AuthRequestCoroutine(arg0, arg1, arg2, null, 2), handler);
                return;
            }
            case 15: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                // The first element must arrive as a byte[], so a List of numbers would throw
                // ClassCastException.
                byte[] bytes = (byte[]) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                ResultCallback handler = new ResultCallback(result, 16);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new UploadRequest(bytes, arg1, null), handler);
                return;
            }
            case 16: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                Object raw2 = args.get(2);
                raw2.getClass();
                String arg2 = (String) raw2;
                Object raw3 = args.get(3);
                raw3.getClass();
                String arg3 = (String) raw3;
                Object raw4 = args.get(4);
                raw4.getClass();
                String arg4 = (String) raw4;
                Object raw5 = args.get(5);
                raw5.getClass();
                boolean booleanValue = (Boolean) raw5;
                ResultCallback handler = new ResultCallback(result, 17);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new FlagRequest(arg0, arg1, arg2, arg3, arg4, booleanValue, null, 1), handler);
                return;
            }
            case 17: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                ResultCallback handler = new ResultCallback(result, 18);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new AuthApiLambda(arg0, arg1, 8), handler);
                return;
            }
            case 18: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                // Only the outer List type is checked, and its elements reach UploadRequest
                // unchecked. Index 15 uses the other UploadRequest form, which takes bytes and a
                // string.
                List items = (List) raw1;
                ResultCallback handler = new ResultCallback(result, 19);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new UploadRequest(arg0, items, null), handler);
                return;
            }
            case 19: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                Object raw2 = args.get(2);
                raw2.getClass();
                String arg2 = (String) raw2;
                ResultCallback handler = new ResultCallback(result, 20);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new AuthRequestCoroutine(arg0, arg1, arg2, null, 0), handler);
                return;
            }
            case 20: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                ResultCallback handler = new ResultCallback(result, 21);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new AuthApiLambda(arg0, arg1, 1), handler);
                return;
            }
            case 21: {
                call.getClass();
                Object raw0 = ((List) call).get(0);
                raw0.getClass();
                // The argument may arrive as an Integer or a Long; both are read as a long.
                long longValue = ((Number) raw0).longValue();
                ResultCallback handler = new ResultCallback(result, 2);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                // A Double also passes the Number cast and is truncated toward zero, so 3.9
                // launches IdRequest with 3.
                AsyncBridge.launch(new IdRequest(longValue, null), handler);
                return;
            }
            case 22: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                // From this index through 28, the callback code equals the index.
                ResultCallback handler = new ResultCallback(result, 22);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new AuthApiLambda(arg0, arg1, 0), handler);
                return;
            }
            case 23: {
                call.getClass();
                Object raw0 = ((List) call).get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                ResultCallback handler = new ResultCallback(result, 23);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new KeyRequest(arg0, null, 1), handler);
                return;
            }
            case 24: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                Object raw2 = args.get(2);
                raw2.getClass();
                String arg2 = (String) raw2;
                ResultCallback handler = new ResultCallback(result, 24);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new AuthRequestCoroutine(arg0, arg1, arg2, null, 3), handler);
                return;
            }
            case 25: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                Object raw2 = args.get(2);
                raw2.getClass();
                String arg2 = (String) raw2;
                // The fourth string may be null in indexes 25, 28 and the default branch. All
                // three build a QuadRequest, with last numbers 1, 2 and 0.
                String arg3 = (String) args.get(3);
                ResultCallback handler = new ResultCallback(result, 25);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new QuadRequest(arg0, arg1, arg2, arg3, null, 1), handler);
                return;
            }
            case 26: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                ResultCallback handler = new ResultCallback(result, 26);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new AuthApiLambda(arg0, arg1, 7), handler);
                return;
            }
            case 27: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                String arg2 = (String) args.get(2);
                ResultCallback handler = new ResultCallback(result, 27);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new AuthRequestCoroutine(arg0, arg1, arg2, null, 1), handler);
                return;
            }
            case 28: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                Object raw2 = args.get(2);
                raw2.getClass();
                String arg2 = (String) raw2;
                String arg3 = (String) args.get(3);
                ResultCallback handler = new ResultCallback(result, 28);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new QuadRequest(arg0, arg1, arg2, arg3, null, 2), handler);
                return;
            }
            // Any index outside 0 to 28, negative values included, lands here and uses callback
            // code 1.
            default: {
                call.getClass();
                List args = (List) call;
                Object raw0 = args.get(0);
                raw0.getClass();
                String arg0 = (String) raw0;
                Object raw1 = args.get(1);
                raw1.getClass();
                String arg1 = (String) raw1;
                Object raw2 = args.get(2);
                raw2.getClass();
                String arg2 = (String) raw2;
                String arg3 = (String) args.get(3);
                ResultCallback handler = new ResultCallback(result, 1);
                ((AuthApi) this.api).getClass();
                Object scope = AsyncBridge.scope;
                AsyncBridge.launch(new QuadRequest(arg0, arg1, arg2, arg3, null, 0), handler);
                return;
            }
        }
    }
}
