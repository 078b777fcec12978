/*
 * Encodes and decodes application objects for Flutter platform channels by extending
 * StandardMessageCodec, with the constructor's kind choosing one of three tag tables: auth result
 * and response classes for kind 0, the t7 types for kind 1, and app.webview3 enums for any other
 * kind. writeValue writes one tag byte in 129..166 and then a payload, and readValueOfType
 * receives that tag back as a signed byte and rebuilds the object. Record types travel as lists
 * whose element order both methods must share, while enums travel as their int code boxed in a
 * Long. Nested custom values pass back through writeValue and readValue, so they are tagged and
 * decoded on their own. Values that no table handles are passed to the superclass unchanged.
 */
package app.auth;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * The same tag numbers mean different types under each kind, so an encoder and a decoder on the
 * same channel must be built with the same kind value or objects decode as the wrong class or as
 * null.
 */
public class ObjectCodec extends io.flutter.plugin.common.StandardMessageCodec {
    /**
     * Chooses the tag table for both methods: 0 selects the auth types, 1 the t7 types, and every
     * other int, such as 2 or -1, the app.webview3 enums. It is final, so the table cannot change
     * after construction.
     */
    public final int kind;

    /**
     * Accepts any int without checking it, because every value outside 0 and 1 is handled by the
     * default branches of both methods.
     */
    public ObjectCodec(int kind) {
        this.kind = kind;
    }

    /**
     * Decodes the payload that follows tag b. Each tag must match the tag writeValue writes for that type,
     * and list indexes must match the field order used when encoding. Any tag not handled here
     * goes to the superclass implementation.
     */
    @Override
    protected Object readValueOfType(byte b, ByteBuffer buffer) {
        // Reads the field once into a local so the switch below works on a single value for the
        // whole call.
        int kind = this.kind;
        // The call has no other effect; a null buffer fails here with NullPointerException before
        // any branch runs.
        buffer.getClass();

        // Only cases 0 and 1 are listed, so every other kind runs the default table; within each
        // case the tag is tested branch by branch until one matches or the fallback to the
        // superclass is reached.
        switch (kind) {
            case 0:
                // The tag arrives as a signed byte, so the 129 written by writeValue shows up here
                // as 129 - 256 = -127; each later tag follows the same rule, for example 166
                // becomes -90.
                if (b == (byte) -127) {
                    // Reads the next complete value from the buffer, its own tag included; the
                    // superclass decodes a list here and decodes each element through this method
                    // again, so custom elements come back as objects.
                    Object value = readValue(buffer);
                    // A payload that is not a List, including a decoded null, makes the whole
                    // value decode as null instead of throwing.
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // Element 0 is unboxed, so a null there throws NullPointerException, a
                        // non-Long throws ClassCastException, and a list shorter than the indexes
                        // read throws IndexOutOfBoundsException; the same holds in every branch
                        // that unboxes an element.
                        long longValue = ((Long) list.get(0)).longValue();
                        return new ResetResult(longValue, (String) list.get(1));
                    }
                    return null;
                }
                if (b == (byte) -126) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // Single-field types still arrive as one-element lists, because writeValue
                        // wraps the lone field with listOf before writing it.
                        return new ClearSignal((String) list.get(0));
                    }
                    return null;
                }
                if (b == (byte) -125) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        return new TimeoutError((String) list.get(0));
                    }
                    return null;
                }
                if (b == (byte) -124) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        return new UnknownError((String) list.get(0));
                    }
                    return null;
                }
                if (b == (byte) -123) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // Element 0 is cast straight to ExpungeUserRequestCompanion, so it must
                        // have been written with its own tag 135 and decoded by the branch for
                        // -121 below.
                        return new AcceptedResult((ExpungeUserRequestCompanion) list.get(0));
                    }
                    return null;
                }
                if (b == (byte) -122) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        return new SyncResult((String) list.get(0));
                    }
                    return null;
                }
                if (b == (byte) -121) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        return new ExpungeUserRequestCompanion((String) list.get(0));
                    }
                    return null;
                }
                if (b == (byte) -120) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        long longValue = ((Long) list.get(0)).longValue();
                        return new MultipartBody(longValue, (String) list.get(1));
                    }
                    return null;
                }
                if (b == (byte) -119) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        long longValue = ((Long) list.get(0)).longValue();
                        // Three elements are read here and four in the next branch; the indexes
                        // must follow the order the matching toList produces when writing.
                        return new SendOneTimeCodeResponse(longValue, (String) list.get(1), (String) list.get(2));
                    }
                    return null;
                }
                if (b == (byte) -118) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        long longValue = ((Long) list.get(0)).longValue();
                        return new SendOneTimeCodeForBoundResponse(longValue, (String) list.get(1), (String) list.get(2), (String) list.get(3));
                    }
                    return null;
                }
                if (b == (byte) -117) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        long longValue = ((Long) list.get(0)).longValue();
                        return new TokenResponse(longValue, (String) list.get(1));
                    }
                    return null;
                }
                if (b == (byte) -116) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        long longValue = ((Long) list.get(0)).longValue();
                        return new CookieResponse(longValue, (String) list.get(1));
                    }
                    return null;
                }
                if (b == (byte) -115) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        long longValue = ((Long) list.get(0)).longValue();
                        // Element 2 must already be a ReadinessResult instance (tag -113 / 143).
                        // The same applies to the typed elements in the DocumentIdentity,
                        // ResetPasswordOutcome, SiaAuthResponse, CreateUserResponse, OperateType
                        // and ThirdPartyResult branches.
                        return new StrokeState(longValue, (String) list.get(1), (ReadinessResult) list.get(2));
                    }
                    return null;
                }
                if (b == (byte) -114) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        return new DocumentIdentity((String) list.get(0), (String) list.get(1), (String) list.get(2), (ReadinessResult) list.get(3));
                    }
                    return null;
                }
                if (b == (byte) -113) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // Indexes 0 to 4 are strings and index 5 is a Boolean, yet the Boolean is
                        // passed last to the constructor, after the strings at indexes 6 and 7.
                        String str = (String) list.get(0);
                        String str2 = (String) list.get(1);
                        String str3 = (String) list.get(2);
                        String str4 = (String) list.get(3);
                        String str5 = (String) list.get(4);
                        boolean booleanValue = ((Boolean) list.get(5)).booleanValue();
                        String str6 = (String) list.get(6);
                        String str7 = (String) list.get(7);
                        return new ReadinessResult(str, str2, str3, str4, str5, str6, str7, booleanValue);
                    }
                    return null;
                }
                if (b == (byte) -112) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // Element 0 must be a UserProfile object, which the nested tag 145 (read
                        // as -111) produces.
                        return new UserProfileResponse((UserProfile) list.get(0));
                    }
                    return null;
                }
                if (b == (byte) -111) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        String str = (String) list.get(0);
                        String str2 = (String) list.get(1);
                        String str3 = (String) list.get(2);
                        String str4 = (String) list.get(3);
                        String str5 = (String) list.get(4);
                        String str6 = (String) list.get(5);
                        String str7 = (String) list.get(6);
                        String str8 = (String) list.get(7);
                        // Index 8 is cast without unboxing, so a null there is passed on as null,
                        // while index 9 is unboxed and must be present.
                        Long nullableLong = (Long) list.get(8);
                        long longValue = ((Long) list.get(9)).longValue();
                        return new UserProfile(str, str2, str3, str4, str5, str6, str7, str8, nullableLong, longValue);
                    }
                    return null;
                }
                if (b == (byte) -110) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        long longValue = ((Long) list.get(0)).longValue();
                        return new ResetPasswordOutcome(longValue, (ResetPasswordData) list.get(1));
                    }
                    return null;
                }
                if (b == (byte) -109) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // Element 0 is the required long and elements 1 and 2 are strings, in
                        // constructor order.
                        long longValue = ((Long) list.get(0)).longValue();
                        String str = (String) list.get(1);
                        return new ResetPasswordData(longValue, str, (String) list.get(2));
                    }
                    return null;
                }
                if (b == (byte) -108) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        long longValue = ((Long) list.get(0)).longValue();
                        return new ResetPasswordResponse(longValue, (String) list.get(1));
                    }
                    return null;
                }
                if (b == (byte) -107) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        long longValue = ((Long) list.get(0)).longValue();
                        return new ExchangeResponse(longValue, (String) list.get(1));
                    }
                    return null;
                }
                if (b == (byte) -106) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        long longValue = ((Long) list.get(0)).longValue();
                        // Element 2 must be a SiaAuthResponseData object, decoded by the branch
                        // for -105 from its own nested tag 151.
                        return new SiaAuthResponse(longValue, (String) list.get(1), (SiaAuthResponseData) list.get(2));
                    }
                    return null;
                }
                if (b == (byte) -105) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // The third element is kept as a boxed Long, so a null there reaches the
                        // constructor as null.
                        return new SiaAuthResponseData((String) list.get(0), (String) list.get(1), (Long) list.get(2));
                    }
                    return null;
                }
                if (b == (byte) -104) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        long longValue = ((Long) list.get(0)).longValue();
                        return new CreateUserResponse(longValue, (String) list.get(1), (CreateUserResponseData) list.get(2));
                    }
                    return null;
                }
                if (b == (byte) -103) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        return new CreateUserResponseData((String) list.get(0), (String) list.get(1), (String) list.get(2));
                    }
                    return null;
                }
                if (b == (byte) -102) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        long longValue = ((Long) list.get(0)).longValue();
                        // Element 2 must be a BufferTransform object, decoded through the branch
                        // for -101 from its nested tag 155.
                        return new OperateType(longValue, (String) list.get(1), (BufferTransform) list.get(2));
                    }
                    return null;
                }
                if (b == (byte) -101) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // Four strings at indexes 0 to 3 and a nullable Long at index 4, passed in
                        // that same order.
                        return new BufferTransform((String) list.get(0), (String) list.get(1), (String) list.get(2), (String) list.get(3), (Long) list.get(4));
                    }
                    return null;
                }
                if (b == (byte) -100) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        long longValue = ((Long) list.get(0)).longValue();
                        return new ThirdPartyResult(longValue, (String) list.get(1), (ThirdPartyData) list.get(2));
                    }
                    return null;
                }
                if (b == (byte) -99) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        String str = (String) list.get(0);
                        String str2 = (String) list.get(1);
                        // The nullable Long sits at index 2 on the wire but is the first
                        // constructor argument, followed by the strings from indexes 0, 1 and 3.
                        Long nullableLong = (Long) list.get(2);
                        String str3 = (String) list.get(3);
                        return new ThirdPartyData(nullableLong, str, str2, str3);
                    }
                    return null;
                }
                if (b == (byte) -98) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        String str = (String) list.get(0);
                        // The Boolean sits between the two strings at index 1 and is unboxed, so
                        // it must be non-null; the constructor takes it last, after the strings
                        // from indexes 0 and 2.
                        boolean booleanValue = ((Boolean) list.get(1)).booleanValue();
                        String str2 = (String) list.get(2);
                        return new AuthResult(str, str2, booleanValue);
                    }
                    return null;
                }
                if (b == (byte) -97) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // Here the Boolean comes first on the wire (index 0) but last in the
                        // constructor, the reverse of AuthResult's layout.
                        boolean booleanValue = ((Boolean) list.get(0)).booleanValue();
                        String str = (String) list.get(1);
                        return new ThirdPartyBindStatus(str, (String) list.get(2), booleanValue);
                    }
                    return null;
                }
                if (b == (byte) -96) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        long longValue = ((Long) list.get(0)).longValue();
                        String str = (String) list.get(1);
                        // Element 2 is passed as a raw List; its elements were decoded one by one
                        // through readValue, so tagged elements such as ThirdPartyBindStatus
                        // arrive as objects and untagged ones as standard values.
                        return new ThirdPartyListResult(longValue, str, (List) list.get(2));
                    }
                    return null;
                }
                if (b == (byte) -95) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        long longValue = ((Long) list.get(0)).longValue();
                        // Same long-then-string layout as TokenResponse and CookieResponse above,
                        // but under a tag of its own, so the decoded class depends only on the
                        // tag.
                        return new BindPhoneNumberResponse(longValue, (String) list.get(1));
                    }
                    return null;
                }
                if (b == (byte) -94) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        long longValue = ((Long) list.get(0)).longValue();
                        return new BindThirdPartyAccountResponse(longValue, (String) list.get(1));
                    }
                    return null;
                }
                if (b == (byte) -93) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // The payload must already be a ResponseData instance. A list form of it
                        // throws ClassCastException.
                        return new NetworkResultSuccess((ResponseData) list.get(0));
                    }
                    return null;
                }
                if (b == (byte) -92) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        return new NetworkResultError((ExpungeUserResponse) list.get(0));
                    }
                    return null;
                }
                if (b == (byte) -91) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // Element 0 is cast to String without unboxing, so a null message is
                        // passed on unchanged.
                        return new NetworkResultUnknown((String) list.get(0));
                    }
                    return null;
                }
                // Tags outside -127..-90 are not auth types and are handled by the superclass.
                // Adding a type means adding a branch before this fallback and a matching write in
                // writeValue.
                if (b != (byte) -90) {
                    return super.readValueOfType(b, buffer);
                }
                {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // The single long is unboxed inline, so a null element throws
                        // NullPointerException rather than producing an object.
                        return new NetworkResultEmpty(((Long) list.get(0)).longValue());
                    }
                    return null;
                }
            // Kind 1 reuses tags -127 to -118 for a different set of types than kind 0.
            case 1:
                if (b == (byte) -127) {
                    // Enum values are written as a bare Long rather than a list, so the payload is
                    // cast straight to Long; a null payload returns null and any other non-Long
                    // type throws ClassCastException.
                    Long code = (Long) readValue(buffer);
                    if (code == null) {
                        return null;
                    }
                    // Narrowing keeps only the low 32 bits, so a code of 4294967298 would match
                    // constant code 2; codes written by writeValue come from an int and always
                    // fit.
                    int rawValue = (int) code.longValue();
                    // Linear scan over the constants; the first whose code equals rawValue is
                    // returned, so with a code of 3 the constant whose code field is 3 comes back,
                    // and a code matching no constant decodes as null.
                    for (t7.StrokeMode mode : t7.StrokeMode.values()) {
                        if (mode.code == rawValue) {
                            return mode;
                        }
                    }
                    return null;
                }
                if (b == (byte) -126) {
                    Long code = (Long) readValue(buffer);
                    if (code == null) {
                        return null;
                    }
                    int rawValue = (int) code.longValue();
                    // Same lookup as the branch above, against StrokeAction codes; the result is
                    // an enum constant, which the StrokeActionEvent branch later casts from a list
                    // element.
                    for (t7.StrokeAction action : t7.StrokeAction.values()) {
                        if (action.code == rawValue) {
                            return action;
                        }
                    }
                    return null;
                }
                if (b == (byte) -125) {
                    Long code = (Long) readValue(buffer);
                    if (code == null) {
                        return null;
                    }
                    int rawValue = (int) code.longValue();
                    // SessionState is looked up the same way, and the SessionSnapshot branch
                    // depends on it to turn element 0 of its list into a constant.
                    for (t7.SessionState state : t7.SessionState.values()) {
                        if (state.code == rawValue) {
                            return state;
                        }
                    }
                    return null;
                }
                if (b == (byte) -124) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // Both flags are unboxed and must be non-null; index 2 is kept as a boxed
                        // Long and may be null.
                        boolean firstFlag = ((Boolean) list.get(0)).booleanValue();
                        boolean secondFlag = ((Boolean) list.get(1)).booleanValue();
                        return new t7.CaptureOptions(firstFlag, secondFlag, (Long) list.get(2));
                    }
                    return null;
                }
                if (b == (byte) -123) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // The two Doubles at indexes 0 and 1 are cast without unboxing and may be
                        // null, while the time at index 2 is unboxed and required.
                        return new t7.StrokeFrame((Double) list.get(0), (Double) list.get(1), ((Long) list.get(2)).longValue());
                    }
                    return null;
                }
                if (b == (byte) -122) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // Element 0 must be a StrokeFrame object, which the nested tag 133, read
                        // as -123, produces.
                        return new t7.StrokeFrameMessage((t7.StrokeFrame) list.get(0));
                    }
                    return null;
                }
                if (b == (byte) -121) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // The single element is cast to Long without unboxing, so a null value
                        // passes through as null.
                        return new t7.LongValueMessage((Long) list.get(0));
                    }
                    return null;
                }
                if (b == (byte) -120) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // Both elements must already be enum constants, produced by the nested
                        // tags 130 and 129, which this case decodes as -126 and -127.
                        return new t7.StrokeActionEvent((t7.StrokeAction) list.get(0), (t7.StrokeMode) list.get(1));
                    }
                    return null;
                }
                if (b == (byte) -119) {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // Index 0 is the status and index 1 the message, matching the String array
                        // writeValue builds.
                        return new t7.CaptureOutcome((String) list.get(0), (String) list.get(1));
                    }
                    return null;
                }
                // Any tag other than -118 that reached this point belongs to no kind 1 type and
                // goes to the superclass.
                if (b != (byte) -118) {
                    return super.readValueOfType(b, buffer);
                }
                {
                    Object value = readValue(buffer);
                    List list = value instanceof List ? (List) value : null;
                    if (list != null) {
                        // Element 0 must be a SessionState constant and element 1 a CaptureOutcome
                        // object, both decoded from their own nested tags, -125 and -119.
                        t7.SessionState state = (t7.SessionState) list.get(0);
                        t7.CaptureOutcome outcome = (t7.CaptureOutcome) list.get(1);
                        // Element 2 is passed as a raw List whose StrokeFrame entries were decoded
                        // through this method as they were read.
                        return new t7.SessionSnapshot(state, outcome, (List) list.get(2));
                    }
                    return null;
                }
            // Reached for every kind other than 0 and 1; its six tags, -127 to -122, are all
            // app.webview3 enums sent as Long codes.
            default:
                if (b == (byte) -127) {
                    // Same null and cast rules as the enum branches under kind 1; an unknown code
                    // yields null rather than an exception.
                    Long code = (Long) readValue(buffer);
                    if (code == null) {
                        return null;
                    }
                    int rawValue = (int) code.longValue();
                    // The first FileChooserMode whose code matches wins; for example a code of 1
                    // returns the constant whose code field is 1, if any.
                    for (app.webview3.FileChooserMode mode : app.webview3.FileChooserMode.values()) {
                        if (mode.code == rawValue) {
                            return mode;
                        }
                    }
                    return null;
                }
                if (b == (byte) -126) {
                    Long code = (Long) readValue(buffer);
                    if (code == null) {
                        return null;
                    }
                    int rawValue = (int) code.longValue();
                    // LevelCode is resolved with the same scan; the four branches that follow
                    // differ only in the enum class they search.
                    for (app.webview3.LevelCode level : app.webview3.LevelCode.values()) {
                        if (level.code == rawValue) {
                            return level;
                        }
                    }
                    return null;
                }
                if (b == (byte) -125) {
                    Long code = (Long) readValue(buffer);
                    if (code == null) {
                        return null;
                    }
                    int rawValue = (int) code.longValue();
                    for (app.webview3.ModeCode mode : app.webview3.ModeCode.values()) {
                        if (mode.code == rawValue) {
                            return mode;
                        }
                    }
                    return null;
                }
                if (b == (byte) -124) {
                    Long code = (Long) readValue(buffer);
                    if (code == null) {
                        return null;
                    }
                    int rawValue = (int) code.longValue();
                    for (app.webview3.KindCode kindCode : app.webview3.KindCode.values()) {
                        if (kindCode.code == rawValue) {
                            return kindCode;
                        }
                    }
                    return null;
                }
                if (b == (byte) -123) {
                    Long code = (Long) readValue(buffer);
                    if (code == null) {
                        return null;
                    }
                    int rawValue = (int) code.longValue();
                    for (app.webview3.TypeCode type : app.webview3.TypeCode.values()) {
                        if (type.code == rawValue) {
                            return type;
                        }
                    }
                    return null;
                }
                // Every tag except -122 that reached this point goes to the superclass, which
                // handles the standard value types.
                if (b != (byte) -122) {
                    return super.readValueOfType(b, buffer);
                }
                {
                    Long code = (Long) readValue(buffer);
                    if (code == null) {
                        return null;
                    }
                    int rawValue = (int) code.longValue();
                    // Scan for the StateCode constant with this code; no match returns null.
                    for (app.webview3.StateCode state : app.webview3.StateCode.values()) {
                        if (state.code == rawValue) {
                            return state;
                        }
                    }
                    return null;
                }
        }
    }

    /**
     * Writes the tag byte first and then the payload, the order readValueOfType relies on. Within each kind the
     * first matching instanceof check wins. Types with no check fall through to the superclass
     * encoder.
     */
    @Override
    protected void writeValue(java.io.ByteArrayOutputStream stream, Object obj) {
        // Same local copy as in readValueOfType, so both methods switch on one value for the whole
        // call.
        int kind = this.kind;

        // The cases here must match those in readValueOfType tag for tag; adding a type means
        // writing its tag here and testing the same byte there.
        switch (kind) {
            case 0:
                if (obj instanceof ResetResult) {
                    // 129 is read back as (byte) -127. Every tag written here must equal the
                    // unsigned form of the byte tested in readValueOfType for the same kind.
                    stream.write(129);
                    // toList must list fields in the order the -127 branch reads them, the long at
                    // index 0 and the string at index 1; a reordering would be cast to the wrong
                    // type when read back.
                    writeValue(stream, ((ResetResult) obj).toList());
                    return;
                }
                if (obj instanceof ClearSignal) {
                    stream.write(130);
                    // The lone field is wrapped in a one-element list because the decoder expects
                    // a List and reads index 0.
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(((ClearSignal) obj).message));
                    return;
                }
                if (obj instanceof TimeoutError) {
                    stream.write(131);
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(((TimeoutError) obj).message));
                    return;
                }
                if (obj instanceof UnknownError) {
                    stream.write(132);
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(((UnknownError) obj).message));
                    return;
                }
                if (obj instanceof AcceptedResult) {
                    stream.write(133);
                    // The nested ExpungeUserRequestCompanion is written through writeValue again, so it
                    // carries its own tag 135. That is how the decoder sees an instance rather
                    // than a list at element 0.
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(((AcceptedResult) obj).value));
                    return;
                }
                if (obj instanceof SyncResult) {
                    stream.write(134);
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(((SyncResult) obj).message));
                    return;
                }
                if (obj instanceof ExpungeUserRequestCompanion) {
                    stream.write(135);
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(((ExpungeUserRequestCompanion) obj).message));
                    return;
                }
                if (obj instanceof MultipartBody) {
                    stream.write(136);
                    // The superclass writes this list and sends each element back through this
                    // method, so any custom object inside a toList result gets its own tag.
                    writeValue(stream, ((MultipartBody) obj).toList());
                    return;
                }
                if (obj instanceof SendOneTimeCodeResponse) {
                    stream.write(137);
                    writeValue(stream, ((SendOneTimeCodeResponse) obj).toList());
                    return;
                }
                if (obj instanceof SendOneTimeCodeForBoundResponse) {
                    stream.write(138);
                    writeValue(stream, ((SendOneTimeCodeForBoundResponse) obj).toList());
                    return;
                }
                if (obj instanceof TokenResponse) {
                    stream.write(139);
                    writeValue(stream, ((TokenResponse) obj).toList());
                    return;
                }
                if (obj instanceof CookieResponse) {
                    stream.write(140);
                    writeValue(stream, ((CookieResponse) obj).toList());
                    return;
                }
                if (obj instanceof StrokeState) {
                    stream.write(141);
                    // The decoder expects element 2 of this list to be a ReadinessResult, which is
                    // written with its own tag 143 through the recursive call.
                    writeValue(stream, ((StrokeState) obj).toList());
                    return;
                }
                if (obj instanceof DocumentIdentity) {
                    stream.write(142);
                    writeValue(stream, ((DocumentIdentity) obj).toList());
                    return;
                }
                if (obj instanceof ReadinessResult) {
                    stream.write(143);
                    writeValue(stream, ((ReadinessResult) obj).toList());
                    return;
                } else if (obj instanceof UserProfileResponse) {
                    stream.write(144);
                    // The nested UserProfile gets tag 145 from the recursive call, matching the
                    // cast in the branch for -112.
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(((UserProfileResponse) obj).userProfile));
                    return;
                } else if (obj instanceof UserProfile) {
                    stream.write(145);
                    writeValue(stream, ((UserProfile) obj).toList());
                    return;
                } else if (obj instanceof ResetPasswordOutcome) {
                    stream.write(146);
                    writeValue(stream, ((ResetPasswordOutcome) obj).toList());
                    return;
                } else if (obj instanceof ResetPasswordData) {
                    stream.write(147);
                    writeValue(stream, ((ResetPasswordData) obj).toList());
                    return;
                } else if (obj instanceof ResetPasswordResponse) {
                    stream.write(148);
                    writeValue(stream, ((ResetPasswordResponse) obj).toList());
                    return;
                } else if (obj instanceof ExchangeResponse) {
                    stream.write(149);
                    writeValue(stream, ((ExchangeResponse) obj).toList());
                    return;
                } else if (obj instanceof SiaAuthResponse) {
                    stream.write(150);
                    writeValue(stream, ((SiaAuthResponse) obj).toList());
                    // Element 2 of this list is read back as SiaAuthResponseData, which needs tag
                    // 151 from the recursive call.
                    return;
                } else if (obj instanceof SiaAuthResponseData) {
                    stream.write(151);
                    writeValue(stream, ((SiaAuthResponseData) obj).toList());
                    return;
                } else if (obj instanceof CreateUserResponse) {
                    stream.write(152);
                    writeValue(stream, ((CreateUserResponse) obj).toList());
                    return;
                } else if (obj instanceof CreateUserResponseData) {
                    stream.write(153);
                    writeValue(stream, ((CreateUserResponseData) obj).toList());
                    return;
                } else if (obj instanceof OperateType) {
                    stream.write(154);
                    writeValue(stream, ((OperateType) obj).toList());
                    return;
                } else if (obj instanceof BufferTransform) {
                    stream.write(155);
                    writeValue(stream, ((BufferTransform) obj).toList());
                    return;
                } else if (obj instanceof ThirdPartyResult) {
                    stream.write(156);
                    writeValue(stream, ((ThirdPartyResult) obj).toList());
                    return;
                } else if (obj instanceof ThirdPartyData) {
                    stream.write(157);
                    writeValue(stream, ((ThirdPartyData) obj).toList());
                    return;
                } else if (obj instanceof AuthResult) {
                    stream.write(158);
                    writeValue(stream, ((AuthResult) obj).toList());
                    return;
                } else if (obj instanceof ThirdPartyBindStatus) {
                    stream.write(159);
                    writeValue(stream, ((ThirdPartyBindStatus) obj).toList());
                    return;
                } else if (obj instanceof ThirdPartyListResult) {
                    stream.write(160);
                    writeValue(stream, ((ThirdPartyListResult) obj).toList());
                    return;
                } else if (obj instanceof BindPhoneNumberResponse) {
                    stream.write(161);
                    writeValue(stream, ((BindPhoneNumberResponse) obj).toList());
                    return;
                } else if (obj instanceof BindThirdPartyAccountResponse) {
                    stream.write(162);
                    writeValue(stream, ((BindThirdPartyAccountResponse) obj).toList());
                    return;
                } else if (obj instanceof NetworkResultSuccess) {
                    stream.write(163);
                    // The data field is written through writeValue again, so it decodes only as
                    // whatever its own tag produces, and the branch for -93 casts that result to
                    // ResponseData.
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(((NetworkResultSuccess) obj).data));
                    return;
                } else if (obj instanceof NetworkResultError) {
                    stream.write(164);
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(((NetworkResultError) obj).error));
                    return;
                } else if (obj instanceof NetworkResultUnknown) {
                    stream.write(165);
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(((NetworkResultUnknown) obj).message));
                    return;
                } else if (!(obj instanceof NetworkResultEmpty)) {
                    super.writeValue(stream, obj);
                    return;
                } else {
                    // The last auth tag, 166, pairs with (byte) -90 in readValueOfType.
                    stream.write(166);
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(((NetworkResultEmpty) obj).value));
                    return;
                }
            case 1:
                if (obj instanceof t7.StrokeMode) {
                    stream.write(129);
                    // The int code is boxed as a Long so the superclass writes it as a long, which
                    // lets the matching read cast the decoded value to Long.
                    writeValue(stream, Long.valueOf(((t7.StrokeMode) obj).code));
                    return;
                }
                if (obj instanceof t7.StrokeAction) {
                    stream.write(130);
                    writeValue(stream, Long.valueOf(((t7.StrokeAction) obj).code));
                    return;
                }
                if (obj instanceof t7.SessionState) {
                    stream.write(131);
                    writeValue(stream, Long.valueOf(((t7.SessionState) obj).code));
                    return;
                }
                if (obj instanceof t7.CaptureOptions) {
                    stream.write(132);
                    t7.CaptureOptions options = (t7.CaptureOptions) obj;
                    // Order is firstFlag, secondFlag, value, matching indexes 0, 1 and 2 in readValueOfType. The
                    // two flags must be non-null to decode.
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(new Object[]{options.firstFlag, options.secondFlag, options.value}));
                    return;
                }
                if (obj instanceof t7.StrokeFrame) {
                    stream.write(133);
                    t7.StrokeFrame frame = (t7.StrokeFrame) obj;
                    // x and y are written as they are and the time is boxed as a Long, matching
                    // indexes 0, 1 and 2 in the branch for -123.
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(new Object[]{frame.x, frame.y, Long.valueOf(frame.time)}));
                    return;
                }
                if (obj instanceof t7.StrokeFrameMessage) {
                    stream.write(134);
                    // The frame is written through writeValue again, so it carries tag 133 and is
                    // read back as a StrokeFrame object.
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(((t7.StrokeFrameMessage) obj).frame));
                    return;
                }
                if (obj instanceof t7.LongValueMessage) {
                    stream.write(135);
                    // The value is written as a one-element list; a null value stays null after
                    // decoding.
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(((t7.LongValueMessage) obj).value));
                    return;
                }
                if (obj instanceof t7.StrokeActionEvent) {
                    stream.write(136);
                    t7.StrokeActionEvent event = (t7.StrokeActionEvent) obj;
                    // Action comes before mode, which matches the StrokeActionEvent constructor
                    // order used in readValueOfType.
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(new Enum[]{event.action, event.mode}));
                    return;
                }
                if (obj instanceof t7.CaptureOutcome) {
                    stream.write(137);
                    t7.CaptureOutcome outcome = (t7.CaptureOutcome) obj;
                    // Status first and message second, matching indexes 0 and 1 in the branch for
                    // -119.
                    writeValue(stream, kotlin.collections.CollectionsKt.listOf(new String[]{outcome.status, outcome.message}));
                    return;
                }
                // Objects that match no kind 1 type go to the superclass unchanged.
                if (!(obj instanceof t7.SessionSnapshot)) {
                    super.writeValue(stream, obj);
                    return;
                }
                // The tag goes out before the list so the reader sees 138, read as -118, and knows
                // to build a SessionSnapshot.
                stream.write(138);
                t7.SessionSnapshot snapshot = (t7.SessionSnapshot) obj;
                // State, outcome and frames are written in that order. Each is written through writeValue,
                // so the enum and the outcome carry their own tags 131 and 137.
                writeValue(stream, kotlin.collections.CollectionsKt.listOf(new Object[]{snapshot.state, snapshot.outcome, snapshot.frames}));
                return;
            // This branch mirrors the default case in readValueOfType. Tags 129..134 here mean webview3 enums
            // only.
            default:
                // Tag 129 here means FileChooserMode only, because the decoder's default table is
                // chosen by kind, not by the tag.
                if (obj instanceof app.webview3.FileChooserMode) {
                    stream.write(129);
                    // The code is sent as a Long with no list wrapper, which is what the default
                    // branches in readValueOfType expect.
                    writeValue(stream, Long.valueOf(((app.webview3.FileChooserMode) obj).code));
                    return;
                }
                if (obj instanceof app.webview3.LevelCode) {
                    stream.write(130);
                    writeValue(stream, Long.valueOf(((app.webview3.LevelCode) obj).code));
                    return;
                }
                if (obj instanceof app.webview3.ModeCode) {
                    stream.write(131);
                    writeValue(stream, Long.valueOf(((app.webview3.ModeCode) obj).code));
                    return;
                }
                if (obj instanceof app.webview3.KindCode) {
                    stream.write(132);
                    writeValue(stream, Long.valueOf(((app.webview3.KindCode) obj).code));
                    return;
                }
                if (obj instanceof app.webview3.TypeCode) {
                    stream.write(133);
                    writeValue(stream, Long.valueOf(((app.webview3.TypeCode) obj).code));
                    return;
                }
                // Objects that are none of the six enums, including null, are encoded by the
                // superclass.
                if (!(obj instanceof app.webview3.StateCode)) {
                    super.writeValue(stream, obj);
                    return;
                }
                stream.write(134);
                // StateCode takes the last tag in this table, 134, which pairs with (byte) -122 in
                // readValueOfType.
                writeValue(stream, Long.valueOf(((app.webview3.StateCode) obj).code));
                // The code goes out as a Long and is looked up again by linear scan when decoded.
                return;
        }
    }
}
