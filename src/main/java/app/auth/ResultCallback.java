/*
 * Answers a Flutter BasicMessageChannel message from a boxed kotlin.Result. A success becomes a
 * one-entry list holding the value, and a failure becomes a three-entry list of code or class
 * name, message text and details. The constructor fixes the reply target and caseIndex. invoke
 * switches on caseIndex to choose which error type carries its own code and which cast the value
 * gets. ResultBoxes.errorOf picks the branch and ResultBoxes.valueOf supplies the success value,
 * while android.util.Log provides the trace text for errors that carry no code.
 */
package app.auth;

import android.util.Log;

import java.util.List;

import errors.CodedError;
import io.flutter.plugin.common.BasicMessageChannel;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Sends a call's result, or its error as [name, text, details], back through the reply target.
public final class ResultCallback extends Lambda implements Function1, ResultHandler {
    // Picks which result type is wrapped; every index shares the same reply path.
    public final int caseIndex;
    /**
     * Reply handle for the message being answered. Each path through invoke that does not throw
     * calls reply on it once, with either a one-entry success list or a three-entry error list.
     */
    public final BasicMessageChannel.Reply target;

    /**
     * Any int is accepted for caseIndex. Values 0 to 28 select a labelled case. Every other value,
     * negatives included, runs the default branch, which recognises CodedError instead of
     * AuthError and casts the value to List.
     */
    public ResultCallback(BasicMessageChannel.Reply callback, int caseIndex) {
        // Tells Kotlin's Lambda base that this function takes one argument, which matches the
        // Function1 it implements and the single boxed result that invoke receives.
        super(1);
        this.caseIndex = caseIndex;
        // Both fields are final and set only here, so invoke reads the same caseIndex and target
        // on every call and from any thread.
        this.target = callback;
    }

    /**
     * obj must be a boxed kotlin.Result. Any other type throws ClassCastException, and null
     * throws NullPointerException, before target is touched. Every path that does not throw
     * returns Unit.INSTANCE. The reply list is built before reply is called, so an exception from
     * a cast leaves target with nothing sent.
     */
    @Override
    public final Object invoke(Object obj) {
        // Cases 0 to 10 and 12 to 28 run identical steps. Case 11 differs only in casting to
        // AuthResult, and default differs in the error type it recognises and in casting to
        // List. Each index keeps its own label, so editing one case leaves the others unchanged,
        // and removing a label sends that index to default.
        switch (this.caseIndex) {
            // Every labelled case ends in return, so none falls through into the next. A case
            // edited to drop its return would also run the following label and call reply a second
            // time for the same result.
            case 0: {
                // The boxed result is read twice: for its failure, which chooses the branch, and
                // for its value on the success path.
                Object result = obj;
                // A null from errorOf is the only thing that selects the success branch. Any
                // non-null Throwable, whatever its type, goes to the error branch.
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                // Declared without a value. Both arms of the instanceof test assign it, and Java's
                // definite-assignment rule rejects the reply call below if an edited arm leaves it
                // unset.
                List<Object> exceptionFields;
                if (throwableA != null) {
                    // AuthError is the only type given its own code here. Every other Throwable
                    // takes the generic fields below.
                    if (throwableA instanceof AuthError) {
                        // This cast cannot fail, because the instanceof test just above matched
                        // the same object.
                        AuthError flutterError = (AuthError) throwableA;
                        // An AuthError with code c and message m is sent as [c, m, null].
                        // getMessage may return null, and that null is passed on unchanged in the
                        // second slot.
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        // For new IllegalStateException("bad") with no cause, the entries are
                        // IllegalStateException, then java.lang.IllegalStateException: bad, then
                        // Cause: null, Stacktrace: followed by the trace text.
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    // The error reply is sent inside this arm, so the success reply in the else
                    // branch never runs for the same result.
                    callback.reply(exceptionFields);
                } else {
                    // A success value, null included, is sent as the single entry of the list.
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                // Unit.INSTANCE is the no-value return that Kotlin expects from a Function1 typed
                // to Unit. The caller gets nothing useful from it, and the reply above is the only
                // output.
                return Unit.INSTANCE;
            }
            // This has the same steps as case 0. It keeps its own
            // label so that index 1 does not fall to default.
            case 1: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        // Android's Log.getStackTraceString returns an empty string when the
                        // throwable's cause chain holds an UnknownHostException. In that case the
                        // third entry ends right after Stacktrace: with no trace.
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                // callback is a local alias of the final target field, so both reply calls in this
                // case reach the handle the constructor stored.
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    // instanceof matches AuthError and every subclass of it, so a subclass also
                    // sends its code field. Any other Throwable falls to the generic arm.
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        // getCause is joined as text, so a missing cause shows as the word null
                        // and a present one as its own toString output.
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    // exceptionFields is fully built before this call, so the receiver gets all
                    // three entries in one message rather than piece by piece.
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    // Both outcomes reply with a List, of one entry on success and three on
                    // failure. The receiver can tell them apart by length alone, even when the
                    // success value is null.
                    callback.reply(exceptionFields);
                } else {
                    // valueOf is reached only after errorOf returned null, so it reads a success
                    // box. No cast is applied in this case, so a value of any type, null included,
                    // is accepted.
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    // If reply throws, the exception leaves invoke through this call and the
                    // return below is not reached.
                    callback.reply(exceptionFields);
                } else {
                    // The value is wrapped in a new list even when it is already a list, so [1, 2]
                    // is sent as [[1, 2]].
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        // The trace text from Log.getStackTraceString already includes any Caused
                        // by sections. A cause therefore appears twice in the third entry: once
                        // after Cause: and once inside the trace.
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        // AuthError's code fills the first slot, where the generic arm puts the
                        // class name, so the receiver reads slot one as the error's identifier in
                        // both arms.
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    // A success whose value is null is still answered, as [null]. That list keeps
                    // its single entry and so still reads as success rather than as an error.
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        // The stack trace string covers every frame and every cause, so it can be
                        // long. It travels whole in the third entry, with no trimming here.
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            // This differs from the neighbouring cases only in the success cast, which expects
            // AuthResult. The error handling is the same AuthError mapping.
            case 11: {
                // On the success path a null value passes the AuthResult cast, because Java allows
                // null to be cast to any reference type, and it is sent as [null]. Only a non-null
                // value of another type throws.
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    // Index 11's error reply keeps the same three-entry shape as its neighbours,
                    // so a receiver decoding errors need not know which index answered.
                    callback.reply(exceptionFields);
                } else {
                    // A value that is not an AuthResult throws ClassCastException here.
                    callback.reply(CollectionsKt.listOf((AuthResult) ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            // This returns to the steps of cases 0 to 10.
            case 12: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    // Unlike case 11, the value here is passed on without a cast, so an AuthResult
                    // or a value of any other type goes out untouched.
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        // For a throwable with no message, toString gives only the fully qualified
                        // class name, so the second entry then has no colon. For example, new
                        // RuntimeException() gives java.lang.RuntimeException.
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    // The AuthError arm sends getMessage, the bare text. The generic arm sends
                    // toString, which starts with the class name, so the two arms format the same
                    // message differently.
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    // No stack trace is sent for an AuthError: the details slot stays null. The
                    // generic arm, by contrast, puts the cause and the trace text there.
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 16: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        // getSimpleName drops the package and any enclosing class name, so a
                        // nested class Outer.Inner is reported as Inner in the first entry.
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 17: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        // Log.getStackTraceString is a static method of android.util.Log. A plain
                        // JVM unit test that reaches this arm therefore needs the Android classes
                        // or a stub for that call.
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 18: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    // The value goes into a new one-entry list rather than being sent bare, so a
                    // success reply from this case is a List even when the value is a scalar.
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 19: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        // The message slot uses getMessage, not getLocalizedMessage, so a subclass
                        // that overrides only the localized form still sends its plain message
                        // here.
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 20: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    // An AuthError never reaches the Log call, so no trace is built for it. Log is
                    // touched only in the generic arm.
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 21: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    // Only the code, not the class name, identifies an AuthError to the receiver.
                    // Two AuthError subclasses that share a code look the same in the reply.
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 22: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        // The three strings are computed in order before listOf runs. A toString
                        // or getCause override that throws therefore leaves invoke before reply is
                        // called.
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 23: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        // The Cause text uses the cause's toString, so a cause with a message
                        // shows as its class name, a colon and that message, such as Cause:
                        // java.io.IOException: closed.
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 24: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        // The first entry is the simple name of the runtime class, not of the
                        // declared type, so a subclass thrown as a plain Throwable reports its own
                        // name.
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 25: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    // The test is on the failure itself, so an AuthError wrapped as the cause of
                    // another Throwable is not matched and takes the generic arm.
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    // reply is called directly on the thread that runs invoke. This method posts
                    // nothing to another thread itself.
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 26: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    // As in every numbered case except 11, the value is not checked. A change to
                    // what the caller produces for index 26 therefore needs no edit here.
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 27: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        // The trace text holds one line per frame, separated by newlines, so the
                        // third entry is a multi-line string.
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                return Unit.INSTANCE;
            }
            case 28: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    if (throwableA instanceof AuthError) {
                        AuthError flutterError = (AuthError) throwableA;
                        exceptionFields = CollectionsKt.listOf(flutterError.code, throwableA.getMessage(), null);
                    } else {
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    callback.reply(CollectionsKt.listOf(ResultBoxes.valueOf(result)));
                }
                // This is the last numbered case. Its return keeps control from falling into
                // default, whose error type and value cast are different.
                return Unit.INSTANCE;
            }
            // Reached for any caseIndex outside 0 to 28. Both the error mapping and the value cast
            // differ from the numbered cases, so a new index needs its own label to keep the
            // AuthError code and the numbered cases' value handling.
            default: {
                Object result = obj;
                Throwable throwableA = ResultBoxes.errorOf(result);
                BasicMessageChannel.Reply callback = target;
                List<Object> exceptionFields;
                if (throwableA != null) {
                    // Only CodedError is recognised here. An AuthError takes the generic fields
                    // below, and its code is not sent.
                    if (throwableA instanceof CodedError) {
                        // value is sent as read, with no conversion, so its type on the receiving
                        // side is whatever CodedError declares.
                        CodedError ysel = (CodedError) throwableA;
                        // value fills the slot that the numbered cases fill with AuthError's
                        // code. Details stay null, so the list is still three entries long.
                        exceptionFields = CollectionsKt.listOf(ysel.value, throwableA.getMessage(), null);
                    } else {
                        // Throwable.toString reads getLocalizedMessage, which returns getMessage
                        // unless a subclass overrides it. The second entry here can therefore
                        // differ from the message text the CodedError arm would send.
                        exceptionFields = CollectionsKt.listOf(new String[]{throwableA.getClass().getSimpleName(), throwableA.toString(), "Cause: " + throwableA.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwableA)});
                    }
                    callback.reply(exceptionFields);
                } else {
                    // Any List passes this cast whatever its element types, since generics are
                    // erased at runtime. A value that is not a List throws ClassCastException.
                    callback.reply(CollectionsKt.listOf((List) ResultBoxes.valueOf(result)));
                }
                // On success a List value such as [a, b] goes out nested as [[a, b]], one entry,
                // so the receiver reads length the same way as for the numbered cases. A null
                // value passes the cast and goes out as [null].
                return Unit.INSTANCE;
            }
        }
    }

}
