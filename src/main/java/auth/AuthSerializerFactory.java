/*
 * Builds, on demand, one of several values for the auth code, chosen by a fixed index: enum
 * serializers for auth status types, lookups of companion serializers, list serializers, or the
 * app's shared preferences. Each instance holds one index, and every invoke call runs the matching
 * switch branch again. Enum types pass an instance with their case number to a lazy delegate, so
 * each branch runs only when that serializer is first needed. The constructor that takes a
 * ShareManager always selects case 10, so it yields the preferences handle.
 */
package auth;

import android.content.Context;

import java.lang.annotation.Annotation;

import app.userapi.ThirdPartyBindStatusSerializer;
import kotlin.jvm.functions.Function0;
import appcontext.AppContextHolder;
import sharing.ShareManager;

public final class AuthSerializerFactory implements Function0 {
    /**
     * Fixed when the object is built. It selects the switch branch, and every value outside 0 to
     * 11 falls through to the default list serializer.
     */
    public final int index;

    public AuthSerializerFactory(ShareManager shareManager) {
        // The ShareManager argument plays no part here. This constructor always builds the
        // preferences variant.
        this.index = 10;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                OperateType[] values = OperateType.values();
                // Calling getClass makes a null array fail at once with a NullPointerException,
                // before the serializer is built.
                values.getClass();
                return new qa.DelegatingSerializer(new kotlinx.serialization.internal.EnumSerializer("com.obnevio.yxarc.core.auth.EmailValidateOperateType", values));
            case 1:
                // The serial names are matched to LoginStatus constants by position. The ten names
                // need ten constants in the same order, with one null annotation slot for each.
                return new qa.DelegatingSerializer(kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("com.obnevio.yxarc.core.auth.LoginFailedStatus", LoginStatus.values(), new String[]{"UNKNOWN_LOGIN_FAILED_STATUS", "OTP_VALID_AND_LOGIN_SUCCESS", "OTP_VALID_AND_REGISTER_SUCCESS", "OTP_INVALID", "OTP_TOO_FREQUENT", "OTP_VALID_AND_LOGIN_FAIL", "OTP_VALID_AND_REGISTRY_FAIL", "SIGNATURE_ERR", "INTERNAL_ERR", "INVALID_FORMAT"}, new Annotation[][]{null, null, null, null, null, null, null, null, null, null}));
            case 2:
                return LoginOrRegisterWithOTPResponseCode.Companion.serializer();
            case 3:
                return LoginStatus.Companion.serializer();
            case 4:
                return RegistrationStatus.Companion.serializer();
            case 5:
                // The ten names here match LoginOrRegisterWithOTPResponseCode's ten constants in
                // declaration order. If a constant is reordered or added, this array must be
                // changed to match.
                return new qa.DelegatingSerializer(kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("com.obnevio.yxarc.core.auth.LoginOrRegisterWithOTPResponseCode", LoginOrRegisterWithOTPResponseCode.values(), new String[]{"OTP_VALID_AND_LOGIN_SUCCESS", "OTP_VALID_AND_REGISTER_SUCCESS", "OTP_INVALID", "OTP_TOO_FREQUENT", "OTP_VALID_AND_LOGIN_FAIL", "OTP_VALID_AND_REGISTRY_FAIL", "SIGNATURE_ERR", "INTERNAL_ERR", "INVALID_FORMAT", "OPT_EXPIRED"}, new Annotation[][]{null, null, null, null, null, null, null, null, null, null}));
            case 6:
                DurationUnit[] values2 = DurationUnit.values();
                values2.getClass();
                return new qa.DelegatingSerializer(new kotlinx.serialization.internal.EnumSerializer("com.obnevio.yxarc.core.auth.PeriodUnit", values2));
            case 7:
                // Same layout as case 1, applied to RegistrationStatus: ten positional names and
                // ten null annotation slots.
                return new qa.DelegatingSerializer(kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("com.obnevio.yxarc.core.auth.RegistryFailedStatus", RegistrationStatus.values(), new String[]{"UNKNOWN_REGISTRY_FAILED_STATUS", "OTP_VALID_AND_LOGIN_SUCCESS", "OTP_VALID_AND_REGISTER_SUCCESS", "OTP_INVALID", "OTP_TOO_FREQUENT", "OTP_VALID_AND_LOGIN_FAIL", "OTP_VALID_AND_REGISTRY_FAIL", "SIGNATURE_ERR", "INTERNAL_ERR", "INVALID_FORMAT"}, new Annotation[][]{null, null, null, null, null, null, null, null, null, null}));
            case 8:
                return OperateType.Companion.serializer();
            case 9:
                return DurationUnit.Companion.serializer();
            case 10:
                // The holder must have been filled beforehand. Otherwise the branch throws instead
                // of returning a value.
                Context context = AppContextHolder.appContext;
                if (context != null) {
                    // Mode 0 is Context.MODE_PRIVATE, so the "yxarc_auth" file can only be read by
                    // this app.
                    return context.getSharedPreferences("yxarc_auth", 0);
                }
                throw new IllegalStateException("ContextProvider not initialized. Call initialize(context) first.");
            case 11:
                return new qa.DelegatingSerializer(new kotlinx.serialization.internal.ArrayListSerializer(kotlinx.serialization.internal.StringSerializer.INSTANCE));
            default:
                // Reached for index 12, for anything higher, and for any negative index.
                return new qa.DelegatingSerializer(new kotlinx.serialization.internal.ArrayListSerializer(ThirdPartyBindStatusSerializer.INSTANCE));
        }
    }

    public AuthSerializerFactory(int index) {
        this.index = index;
    }
}
