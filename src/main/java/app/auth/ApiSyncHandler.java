package app.auth;

import android.util.Log;

import api.AuthApi;
import auth.AuthSession;
import io.flutter.plugin.common.BasicMessageChannel;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Routes an incoming channel message to the host API. Every reply is a list:
 * either the wrapped result or an error entry of code, message and details.
 */
public final class ApiSyncHandler implements BasicMessageChannel.MessageHandler {
    /**
     * kind selects the operation that onMessage performs. Values 0 to 5 have their own branch, and
     * any other value falls to the default two-string asynchronous request.
     */
    public final int kind;
    public final AuthApi service;

    public ApiSyncHandler(final AuthApi service, final int kind) {
        this.kind = kind;
        this.service = service;
    }

    /**
     * Arguments arrive as a List and are read by position. Each getClass() call throws
     * NullPointerException on a null message or element, and each cast throws ClassCastException
     * on a wrong type. These reads sit outside every try, so bad arguments throw out of onMessage
     * instead of becoming an error reply.
     */
    @Override
    public final void onMessage(final Object o, final BasicMessageChannel.Reply reply) {
        switch (this.kind) {
            // This branch and case 5 answer later through ReplyCallback. onMessage returns before
            // the task finishes, so no reply is sent from here.
            default: {
                o.getClass();
                final List items = (List)o;
                final Object value = items.get(0);
                value.getClass();
                final String first = (String)value;
                final Object value2 = items.get(1);
                value2.getClass();
                final String second = (String)value2;
                final ResultCallback callback = new ResultCallback(reply, 4);
                ((AuthApi)this.service).getClass();
                AsyncBridge.launch(new AuthApiLambda(first, second, 6), callback);
                return;
            }
            case 4: {
                List list;
                try {
                    ((AuthApi)this.service).getClass();
                    AuthSession.clearSession();
                    // Clearing the session succeeds with the wrapped null as its reply, so the
                    // caller still receives a list.
                    list = CollectionsKt.listOf((Object) null);
                }
                catch (final Throwable t) {
                    // An AuthError keeps its own code and message, with null details. Any other
                    // Throwable is reported as its simple class name, its toString, and a details
                    // string holding the cause and stack trace. Both forms have three entries, so
                    // the receiver can read the error fields by position.
                    if (t instanceof AuthError) {
                        list = CollectionsKt.listOf(new Object[] { ((AuthError)t).code, ((AuthError)t).message, null });
                    }
                    else {
                        list = CollectionsKt.listOf(new String[] { t.getClass().getSimpleName(), t.toString(), android.support.v4.media.session.a.o("Cause: ", t.getCause(), ", Stacktrace: ", Log.getStackTraceString(t)) });
                    }
                }
                // The reply is sent after the try/catch, so success and failure paths each answer
                // exactly once.
                reply.reply(list);
                return;
            }
            // The first element must be a non-null Boolean, or onMessage throws before any reply is
            // sent.
            case 3: {
                o.getClass();
                final Object value = ((List)o).get(0);
                value.getClass();
                final Boolean flag = (Boolean)value;
                List list;
                try {
                    this.service.getClass();
                    list = CollectionsKt.listOf((Object) null);
                }
                catch (final Throwable t) {
                    if (t instanceof AuthError) {
                        list = CollectionsKt.listOf(new Object[] { ((AuthError)t).code, ((AuthError)t).message, null });
                    }
                    else {
                        list = CollectionsKt.listOf(new String[] { t.getClass().getSimpleName(), t.toString(), android.support.v4.media.session.a.o("Cause: ", t.getCause(), ", Stacktrace: ", Log.getStackTraceString(t)) });
                    }
                }
                reply.reply(list);
                return;
            }
            case 5: {
                o.getClass();
                final Object value = ((List)o).get(0);
                value.getClass();
                final String first = (String)value;
                final ResultCallback callback = new ResultCallback(reply, 3);
                ((AuthApi)this.service).getClass();
                AsyncBridge.launch(new RequestTask(first, null, 0), callback);
                return;
            }
            case 1: {
                List list;
                try {
                    ((AuthApi)this.service).getClass();
                    list = CollectionsKt.listOf(io.sentry.config.a.k());
                }
                catch (final Throwable t) {
                    if (t instanceof AuthError) {
                        list = CollectionsKt.listOf(new Object[] { ((AuthError)t).code, ((AuthError)t).message, null });
                    }
                    else {
                        list = CollectionsKt.listOf(new String[] { t.getClass().getSimpleName(), t.toString(), android.support.v4.media.session.a.o("Cause: ", t.getCause(), ", Stacktrace: ", Log.getStackTraceString(t)) });
                    }
                }
                reply.reply(list);
                return;
            }
            case 0: {
                List list;
                try {
                    ((AuthApi)this.service).getClass();
                    list = CollectionsKt.listOf(AuthSession.getToken());
                }
                catch (final Throwable t) {
                    if (t instanceof AuthError) {
                        list = CollectionsKt.listOf(new Object[] { ((AuthError)t).code, ((AuthError)t).message, null });
                    }
                    else {
                        list = CollectionsKt.listOf(new String[] { t.getClass().getSimpleName(), t.toString(), android.support.v4.media.session.a.o("Cause: ", t.getCause(), ", Stacktrace: ", Log.getStackTraceString(t)) });
                    }
                }
                reply.reply(list);
                return;
            }
            case 2: {
                o.getClass();
                final List items = (List)o;
                final Object value = items.get(0);
                value.getClass();
                final String first = (String)value;
                final Object value2 = items.get(1);
                value2.getClass();
                final String second = (String)value2;
                final Object value3 = items.get(2);
                value3.getClass();
                final String third = (String)value3;
                List list;
                try {
                    // Only the request call is guarded here, so its failures become an error list.
                    // A list with fewer than three elements fails earlier, at items.get, and that
                    // exception leaves onMessage.
                    list = CollectionsKt.listOf(((AuthApi)this.service).request(first, second, third));
                }
                catch (final Throwable t) {
                    if (t instanceof AuthError) {
                        list = CollectionsKt.listOf(new Object[] { ((AuthError)t).code, ((AuthError)t).message, null });
                    }
                    else {
                        list = CollectionsKt.listOf(new String[] { t.getClass().getSimpleName(), t.toString(), android.support.v4.media.session.a.o("Cause: ", t.getCause(), ", Stacktrace: ", Log.getStackTraceString(t)) });
                    }
                }
                reply.reply(list);
                return;
            }
        }
    }
}
