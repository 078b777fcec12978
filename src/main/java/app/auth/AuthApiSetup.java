/*
 * Connects an AuthApi implementation to 37 named message channels on one BinaryMessenger. setUp
 * creates a BasicMessageChannel for each name, and each channel takes its codec from getCodec.
 * getCodec builds the value behind codecLazy on first use and returns that same object afterwards.
 * With an AuthApi, each channel gets a new handler object that holds the AuthApi and an integer
 * index: a WechatMethodHandler for 30 names and an ApiSyncHandler for 7. Nothing else in setUp
 * tells one channel's handler from another's, so the pairing of name, handler class and index is
 * the only per-channel difference.
 */
package app.auth;

import api.AuthApi;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Sets up the native side of every FlutterAuthApi channel on one messenger. With a null AuthApi,
 * each channel gets null in place of a handler.
 */
public final class AuthApiSetup {
    /**
     * Created once during class initialization and exposed as AuthApiHolder.api. setUp is static
     * and receives an instance as its first parameter.
     */
    public static final AuthApiSetup INSTANCE = new AuthApiSetup();
    /**
     * Holds the one codec that every channel created by setUp shares. Being a Lazy, it stays
     * unbuilt until getCodec first calls getValue. After that, every call, in this or any later
     * setUp, returns the same cached object.
     */
    public static final Lazy codecLazy;

    static {
        // Runs once, when the class loads. LazyKt.lazy given only an initializer uses Kotlin's
        // synchronized mode, so ServiceFactory.jsonFactory still runs just once if two threads
        // reach getCodec first at the same moment.
        codecLazy = LazyKt.lazy(ServiceFactory.jsonFactory);
    }

    /**
     * The cast assumes codecLazy holds a MessageCodec. Any other type throws
     * ClassCastException at the first call.
     */
    public static MessageCodec getCodec() {
        return (MessageCodec)codecLazy.getValue();
    }

    /**
     * Must run before the Flutter side sends on these channels, because a message that arrives
     * before its handler is registered has no native receiver. The channel objects are local and
     * are dropped after registration, since the messenger keeps one handler per channel name. A
     * later setUp on the same messenger therefore replaces each handler, and a setUp with a null
     * authApi clears all 37.
     */
    public static void setUp(AuthApiSetup setup, BinaryMessenger binaryMessenger, AuthApi authApi) {
        // Optional suffix for every channel name; the suffix text is empty, so it stays ""
        String suffix = "";
        if("".length() > 0) {
            suffix = ".".concat("");
        }
        // Every channel follows one pattern: a BasicMessageChannel for the name, with the shared
        // codec, then setMessageHandler with a handler, or with null when authApi is null.
        BasicMessageChannel sendEmailValidateCodeChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.sendEmailValidateCode" + suffix, getCodec());
        // The null test is repeated for every channel instead of once at the top, so each block
        // stands alone. A new channel must copy the whole if/else, or a null authApi would reach
        // the handler constructor.
        if(authApi == null) {
            // On the null path setMessageHandler is still called, with null, so a handler left
            // under this name by an earlier setUp is removed rather than kept.
            sendEmailValidateCodeChannel.setMessageHandler(null);
        }
        else {
            // WechatMethodHandler indices in this method run 0 to 29, each used exactly once. A new
            // message channel needs an unused index; a reused one builds two handlers with
            // identical arguments for different names.
            sendEmailValidateCodeChannel.setMessageHandler(new WechatMethodHandler(authApi, 10));
        }
        BasicMessageChannel sendOneTimeCodeChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.sendOneTimeCode" + suffix, getCodec());
        if(authApi == null) {
            sendOneTimeCodeChannel.setMessageHandler(null);
        }
        else {
            // Index 2 here follows 10 on the channel above, so indices cannot be derived from a
            // channel's position. Swapping two literals silently swaps which channel each handler
            // object serves.
            sendOneTimeCodeChannel.setMessageHandler(new WechatMethodHandler(authApi, 2));
        }
        BasicMessageChannel sendRegistrationPhoneCodeChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.sendRegistrationPhoneCode" + suffix, getCodec());
        if(authApi == null) {
            sendRegistrationPhoneCodeChannel.setMessageHandler(null);
        }
        else {
            sendRegistrationPhoneCodeChannel.setMessageHandler(new WechatMethodHandler(authApi, 14));
        }
        BasicMessageChannel sendOneTimeCodeForBoundPhoneChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.sendOneTimeCodeForBoundPhone" + suffix, getCodec());
        if(authApi == null) {
            sendOneTimeCodeForBoundPhoneChannel.setMessageHandler(null);
        }
        else {
            sendOneTimeCodeForBoundPhoneChannel.setMessageHandler(new WechatMethodHandler(authApi, 23));
        }
        BasicMessageChannel verifyOneTimeCodeForBoundPhoneChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.verifyOneTimeCodeForBoundPhone" + suffix, getCodec());
        if(authApi == null) {
            verifyOneTimeCodeForBoundPhoneChannel.setMessageHandler(null);
        }
        else {
            verifyOneTimeCodeForBoundPhoneChannel.setMessageHandler(new WechatMethodHandler(authApi, 24));
        }
        // The wire name ends in the capitals OTP, unlike the variable name; only the string takes
        // part in matching.
        BasicMessageChannel loginOrRegisterWithOtpChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.loginOrRegisterWithOTP" + suffix, getCodec());
        if(authApi == null) {
            loginOrRegisterWithOtpChannel.setMessageHandler(null);
        }
        else {
            loginOrRegisterWithOtpChannel.setMessageHandler(new WechatMethodHandler(authApi, 25));
        }
        BasicMessageChannel validateRegistrationEmailCodeChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.validateRegistrationEmailCode" + suffix, getCodec());
        if(authApi == null) {
            validateRegistrationEmailCodeChannel.setMessageHandler(null);
        }
        else {
            validateRegistrationEmailCodeChannel.setMessageHandler(new WechatMethodHandler(authApi, 26));
        }
        BasicMessageChannel createEmailUserChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.createEmailUser" + suffix, getCodec());
        if(authApi == null) {
            createEmailUserChannel.setMessageHandler(null);
        }
        else {
            // 0x1B is 27, which sits between 26 above and 28 below. It is an index like the rest,
            // only written in hex.
            createEmailUserChannel.setMessageHandler(new WechatMethodHandler(authApi, 0x1B));
        }
        BasicMessageChannel registerChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.register" + suffix, getCodec());
        if(authApi == null) {
            registerChannel.setMessageHandler(null);
        }
        else {
            registerChannel.setMessageHandler(new WechatMethodHandler(authApi, 28));
        }
        BasicMessageChannel loginChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.login" + suffix, getCodec());
        if(authApi == null) {
            loginChannel.setMessageHandler(null);
        }
        else {
            // 0x1D is 29, the highest WechatMethodHandler index in this method, so the next free
            // index is 30.
            loginChannel.setMessageHandler(new WechatMethodHandler(authApi, 0x1D));
        }
        BasicMessageChannel getPublicUserProfileChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.getPublicUserProfile" + suffix, getCodec());
        if(authApi == null) {
            getPublicUserProfileChannel.setMessageHandler(null);
        }
        else {
            // 21 breaks the run of 23 to 29 above. It fills the gap between 20 and 22, which the
            // channels near the end use.
            getPublicUserProfileChannel.setMessageHandler(new WechatMethodHandler(authApi, 21));
        }
        BasicMessageChannel getCurrentAuthTokenChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.getCurrentAuthToken" + suffix, getCodec());
        if(authApi == null) {
            getCurrentAuthTokenChannel.setMessageHandler(null);
        }
        else {
            // From here ApiSyncHandler is used, with its own indices 0 to 6, each used once. These
            // overlap WechatMethodHandler's numbers, so an index only has meaning together with its
            // handler class.
            getCurrentAuthTokenChannel.setMessageHandler(new ApiSyncHandler(authApi, 0));
        }
        BasicMessageChannel getDeviceIdChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.getDeviceId" + suffix, getCodec());
        if(authApi == null) {
            getDeviceIdChannel.setMessageHandler(null);
        }
        else {
            // ApiSyncHandler takes the same two constructor arguments as WechatMethodHandler, so
            // only the class name separates the two groups of channels.
            getDeviceIdChannel.setMessageHandler(new ApiSyncHandler(authApi, 1));
        }
        BasicMessageChannel setHostInfoChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.setHostInfo" + suffix, getCodec());
        if(authApi == null) {
            setHostInfoChannel.setMessageHandler(null);
        }
        else {
            setHostInfoChannel.setMessageHandler(new ApiSyncHandler(authApi, 2));
        }
        // The wire name spells setSSLCaptureEnabled with capitals, while the variable spells it
        // differently. Matching uses the string alone and is case-sensitive.
        BasicMessageChannel setSslCaptureEnabledChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.setSSLCaptureEnabled" + suffix, getCodec());
        if(authApi == null) {
            setSslCaptureEnabledChannel.setMessageHandler(null);
        }
        else {
            setSslCaptureEnabledChannel.setMessageHandler(new ApiSyncHandler(authApi, 3));
        }
        BasicMessageChannel logoutChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.logout" + suffix, getCodec());
        if(authApi == null) {
            logoutChannel.setMessageHandler(null);
        }
        else {
            logoutChannel.setMessageHandler(new ApiSyncHandler(authApi, 4));
        }
        BasicMessageChannel expungeUserChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.expungeUser" + suffix, getCodec());
        if(authApi == null) {
            expungeUserChannel.setMessageHandler(null);
        }
        else {
            expungeUserChannel.setMessageHandler(new ApiSyncHandler(authApi, 5));
        }
        BasicMessageChannel validateEmailCodeForResetPasswordChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.validateEmailCodeForResetPassword" + suffix, getCodec());
        if(authApi == null) {
            validateEmailCodeForResetPasswordChannel.setMessageHandler(null);
        }
        else {
            // 6 is the last ApiSyncHandler index. The seven channels from getCurrentAuthToken to
            // here use 0 to 6 in order.
            validateEmailCodeForResetPasswordChannel.setMessageHandler(new ApiSyncHandler(authApi, 6));
        }
        BasicMessageChannel validateEmailCodeAndBindForResetPasswordChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.validateEmailCodeAndBindForResetPassword" + suffix, getCodec());
        if(authApi == null) {
            validateEmailCodeAndBindForResetPasswordChannel.setMessageHandler(null);
        }
        else {
            // Back to WechatMethodHandler, filling exactly the indices the first block left free: 0,
            // 1, 3 to 9, 11 to 13, 15 to 20 and 22.
            validateEmailCodeAndBindForResetPasswordChannel.setMessageHandler(new WechatMethodHandler(authApi, 0));
        }
        BasicMessageChannel resetPasswordChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.resetPassword" + suffix, getCodec());
        if(authApi == null) {
            resetPasswordChannel.setMessageHandler(null);
        }
        else {
            resetPasswordChannel.setMessageHandler(new WechatMethodHandler(authApi, 1));
        }
        BasicMessageChannel signInWithAppleChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.signInWithApple" + suffix, getCodec());
        if(authApi == null) {
            signInWithAppleChannel.setMessageHandler(null);
        }
        else {
            signInWithAppleChannel.setMessageHandler(new WechatMethodHandler(authApi, 3));
        }
        BasicMessageChannel saveLoginResponseDataChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.saveLoginResponseData" + suffix, getCodec());
        if(authApi == null) {
            saveLoginResponseDataChannel.setMessageHandler(null);
        }
        else {
            saveLoginResponseDataChannel.setMessageHandler(new WechatMethodHandler(authApi, 4));
        }
        BasicMessageChannel createUserChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.createUser" + suffix, getCodec());
        if(authApi == null) {
            createUserChannel.setMessageHandler(null);
        }
        else {
            // Each block builds its own handler object; no handler instance is shared between
            // channels, even though all of them hold the same authApi reference.
            createUserChannel.setMessageHandler(new WechatMethodHandler(authApi, 5));
        }
        BasicMessageChannel signInWithGoogleChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.signInWithGoogle" + suffix, getCodec());
        if(authApi == null) {
            signInWithGoogleChannel.setMessageHandler(null);
        }
        else {
            signInWithGoogleChannel.setMessageHandler(new WechatMethodHandler(authApi, 6));
        }
        BasicMessageChannel isWechatInstalledChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.isWechatInstalled" + suffix, getCodec());
        if(authApi == null) {
            isWechatInstalledChannel.setMessageHandler(null);
        }
        else {
            isWechatInstalledChannel.setMessageHandler(new WechatMethodHandler(authApi, 7));
        }
        BasicMessageChannel requestWechatAuthChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.requestWechatAuth" + suffix, getCodec());
        if(authApi == null) {
            requestWechatAuthChannel.setMessageHandler(null);
        }
        else {
            requestWechatAuthChannel.setMessageHandler(new WechatMethodHandler(authApi, 8));
        }
        BasicMessageChannel signInWithWechatChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.signInWithWechat" + suffix, getCodec());
        if(authApi == null) {
            signInWithWechatChannel.setMessageHandler(null);
        }
        else {
            signInWithWechatChannel.setMessageHandler(new WechatMethodHandler(authApi, 9));
        }
        BasicMessageChannel updatePublicNicknameChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.updatePublicNickname" + suffix, getCodec());
        if(authApi == null) {
            updatePublicNicknameChannel.setMessageHandler(null);
        }
        else {
            // 11 follows 9 directly because sendEmailValidateCode, at the top, took 10.
            updatePublicNicknameChannel.setMessageHandler(new WechatMethodHandler(authApi, 11));
        }
        BasicMessageChannel updatePublicAvatarUrlChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.updatePublicAvatarUrl" + suffix, getCodec());
        if(authApi == null) {
            updatePublicAvatarUrlChannel.setMessageHandler(null);
        }
        else {
            updatePublicAvatarUrlChannel.setMessageHandler(new WechatMethodHandler(authApi, 12));
        }
        BasicMessageChannel buildUploadUrlChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.buildUploadUrl" + suffix, getCodec());
        if(authApi == null) {
            buildUploadUrlChannel.setMessageHandler(null);
        }
        else {
            buildUploadUrlChannel.setMessageHandler(new WechatMethodHandler(authApi, 13));
        }
        BasicMessageChannel uploadFileChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.uploadFile" + suffix, getCodec());
        if(authApi == null) {
            uploadFileChannel.setMessageHandler(null);
        }
        else {
            // 15 follows 13 because sendRegistrationPhoneCode took 14.
            uploadFileChannel.setMessageHandler(new WechatMethodHandler(authApi, 15));
        }
        BasicMessageChannel verifySiwaAuthChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.verifySiwaAuth" + suffix, getCodec());
        if(authApi == null) {
            verifySiwaAuthChannel.setMessageHandler(null);
        }
        else {
            verifySiwaAuthChannel.setMessageHandler(new WechatMethodHandler(authApi, 16));
        }
        BasicMessageChannel verifyWechatAuthChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.verifyWechatAuth" + suffix, getCodec());
        if(authApi == null) {
            verifyWechatAuthChannel.setMessageHandler(null);
        }
        else {
            verifyWechatAuthChannel.setMessageHandler(new WechatMethodHandler(authApi, 17));
        }
        // The wire name ends in ByAuthToken, which the variable name leaves out. The string, not
        // the variable, is what the Flutter side must match.
        BasicMessageChannel checkThirdPartyBindStatusChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.checkThirdPartyBindStatusByAuthToken" + suffix, getCodec());
        if(authApi == null) {
            checkThirdPartyBindStatusChannel.setMessageHandler(null);
        }
        else {
            checkThirdPartyBindStatusChannel.setMessageHandler(new WechatMethodHandler(authApi, 18));
        }
        BasicMessageChannel bindPhoneNumberChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.bindPhoneNumber" + suffix, getCodec());
        if(authApi == null) {
            bindPhoneNumberChannel.setMessageHandler(null);
        }
        else {
            bindPhoneNumberChannel.setMessageHandler(new WechatMethodHandler(authApi, 19));
        }
        BasicMessageChannel bindVerifiedPhoneNumberChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.bindVerifiedPhoneNumber" + suffix, getCodec());
        if(authApi == null) {
            bindVerifiedPhoneNumberChannel.setMessageHandler(null);
        }
        else {
            bindVerifiedPhoneNumberChannel.setMessageHandler(new WechatMethodHandler(authApi, 20));
        }
        BasicMessageChannel bindThirdPartyAccountChannel = new BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.bindThirdPartyAccountByAuthToken" + suffix, getCodec());
        if(authApi == null) {
            bindThirdPartyAccountChannel.setMessageHandler(null);
            // Unlike every earlier block, this one has no else. The return ends the method on the
            // null path; without it, execution would fall through and build a WechatMethodHandler
            // around a null authApi for this last channel.
            return;
        }
        // Reached only when authApi is non-null. 22 follows 20 because getPublicUserProfile took
        // 21.
        bindThirdPartyAccountChannel.setMessageHandler(new WechatMethodHandler(authApi, 22));
    }
}
