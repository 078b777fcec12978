package app.auth;

import app.api.AuthApi;
import app.lazy.Lazy2;
import app.messaging.BinaryMessenger;
import app.messaging.BinaryMessenger2;
import app.player.ResourceManager;

/**
 * Sets up the native side of every FlutterAuthApi channel on one messenger. With a null AuthApi,
 * each channel's requestAsync gets null in place of a handler.
 */
public final class AuthApiSetup {
    public static final AuthApiSetup INSTANCE = new AuthApiSetup();
    /**
     * The codec is reached only through getCodec, so every channel built in setUp gets whatever
     * value that call yields.
     */
    public static final Lazy2 codecLazy;

    static {
        codecLazy = new Lazy2(AuthCodec.INSTANCE);
    }

    /**
     * The cast assumes codecLazy holds a BinaryMessenger2. Any other type throws
     * ClassCastException at the first call.
     */
    public static BinaryMessenger2 getCodec() {
        return (BinaryMessenger2)((Lazy2)codecLazy).getValue();
    }

    /**
     * Each channel name, suffix included, must match the name the Flutter side sends on. A name
     * that differs leaves that call with no handler here.
     */
    public static void setUp(AuthApiSetup setup, BinaryMessenger binaryMessenger, AuthApi authApi) {
        // Optional suffix for every channel name; the suffix text is empty, so it stays ""
        String suffix = "";
        // If this text were non-empty it would get a leading dot, e.g. "x" becomes ".x", and that
        // would be appended to all 37 channel names alike.
        if("".length() > 0) {
            suffix = ".".concat("");
        }
        // Every channel follows one pattern: a ResourceManager for the name, with the shared codec
        // and a null last argument, then requestAsync with a handler, or with null when authApi is
        // null.
        ResourceManager sendEmailValidateCodeChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.sendEmailValidateCode" + suffix, getCodec(), null);
        if(authApi == null) {
            sendEmailValidateCodeChannel.requestAsync(null);
        }
        else {
            // ApiMessageHandler indices in this method run 0 to 29, each used exactly once. A new
            // message channel needs an unused index; a reused one builds two handlers with
            // identical arguments for different names.
            sendEmailValidateCodeChannel.requestAsync(new ApiMessageHandler(authApi, 10));
        }
        ResourceManager sendOneTimeCodeChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.sendOneTimeCode" + suffix, getCodec(), null);
        if(authApi == null) {
            sendOneTimeCodeChannel.requestAsync(null);
        }
        else {
            sendOneTimeCodeChannel.requestAsync(new ApiMessageHandler(authApi, 2));
        }
        ResourceManager sendRegistrationPhoneCodeChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.sendRegistrationPhoneCode" + suffix, getCodec(), null);
        if(authApi == null) {
            sendRegistrationPhoneCodeChannel.requestAsync(null);
        }
        else {
            sendRegistrationPhoneCodeChannel.requestAsync(new ApiMessageHandler(authApi, 14));
        }
        ResourceManager sendOneTimeCodeForBoundPhoneChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.sendOneTimeCodeForBoundPhone" + suffix, getCodec(), null);
        if(authApi == null) {
            sendOneTimeCodeForBoundPhoneChannel.requestAsync(null);
        }
        else {
            sendOneTimeCodeForBoundPhoneChannel.requestAsync(new ApiMessageHandler(authApi, 23));
        }
        ResourceManager verifyOneTimeCodeForBoundPhoneChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.verifyOneTimeCodeForBoundPhone" + suffix, getCodec(), null);
        if(authApi == null) {
            verifyOneTimeCodeForBoundPhoneChannel.requestAsync(null);
        }
        else {
            verifyOneTimeCodeForBoundPhoneChannel.requestAsync(new ApiMessageHandler(authApi, 24));
        }
        ResourceManager loginOrRegisterWithOtpChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.loginOrRegisterWithOTP" + suffix, getCodec(), null);
        if(authApi == null) {
            loginOrRegisterWithOtpChannel.requestAsync(null);
        }
        else {
            loginOrRegisterWithOtpChannel.requestAsync(new ApiMessageHandler(authApi, 25));
        }
        ResourceManager validateRegistrationEmailCodeChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.validateRegistrationEmailCode" + suffix, getCodec(), null);
        if(authApi == null) {
            validateRegistrationEmailCodeChannel.requestAsync(null);
        }
        else {
            validateRegistrationEmailCodeChannel.requestAsync(new ApiMessageHandler(authApi, 26));
        }
        ResourceManager createEmailUserChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.createEmailUser" + suffix, getCodec(), null);
        if(authApi == null) {
            createEmailUserChannel.requestAsync(null);
        }
        else {
            createEmailUserChannel.requestAsync(new ApiMessageHandler(authApi, 0x1B));
        }
        ResourceManager registerChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.register" + suffix, getCodec(), null);
        if(authApi == null) {
            registerChannel.requestAsync(null);
        }
        else {
            registerChannel.requestAsync(new ApiMessageHandler(authApi, 28));
        }
        ResourceManager loginChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.login" + suffix, getCodec(), null);
        if(authApi == null) {
            loginChannel.requestAsync(null);
        }
        else {
            loginChannel.requestAsync(new ApiMessageHandler(authApi, 0x1D));
        }
        ResourceManager getPublicUserProfileChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.getPublicUserProfile" + suffix, getCodec(), null);
        if(authApi == null) {
            getPublicUserProfileChannel.requestAsync(null);
        }
        else {
            getPublicUserProfileChannel.requestAsync(new ApiMessageHandler(authApi, 21));
        }
        ResourceManager getCurrentAuthTokenChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.getCurrentAuthToken" + suffix, getCodec(), null);
        if(authApi == null) {
            getCurrentAuthTokenChannel.requestAsync(null);
        }
        else {
            // From here ApiSyncHandler is used, with its own indices 0 to 6, each used once. These
            // overlap ApiMessageHandler's numbers, so an index only has meaning together with its
            // handler class.
            getCurrentAuthTokenChannel.requestAsync(new ApiSyncHandler(authApi, 0));
        }
        ResourceManager getDeviceIdChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.getDeviceId" + suffix, getCodec(), null);
        if(authApi == null) {
            getDeviceIdChannel.requestAsync(null);
        }
        else {
            getDeviceIdChannel.requestAsync(new ApiSyncHandler(authApi, 1));
        }
        ResourceManager setHostInfoChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.setHostInfo" + suffix, getCodec(), null);
        if(authApi == null) {
            setHostInfoChannel.requestAsync(null);
        }
        else {
            setHostInfoChannel.requestAsync(new ApiSyncHandler(authApi, 2));
        }
        ResourceManager setSslCaptureEnabledChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.setSSLCaptureEnabled" + suffix, getCodec(), null);
        if(authApi == null) {
            setSslCaptureEnabledChannel.requestAsync(null);
        }
        else {
            setSslCaptureEnabledChannel.requestAsync(new ApiSyncHandler(authApi, 3));
        }
        ResourceManager logoutChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.logout" + suffix, getCodec(), null);
        if(authApi == null) {
            logoutChannel.requestAsync(null);
        }
        else {
            logoutChannel.requestAsync(new ApiSyncHandler(authApi, 4));
        }
        ResourceManager expungeUserChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.expungeUser" + suffix, getCodec(), null);
        if(authApi == null) {
            expungeUserChannel.requestAsync(null);
        }
        else {
            expungeUserChannel.requestAsync(new ApiSyncHandler(authApi, 5));
        }
        ResourceManager validateEmailCodeForResetPasswordChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.validateEmailCodeForResetPassword" + suffix, getCodec(), null);
        if(authApi == null) {
            validateEmailCodeForResetPasswordChannel.requestAsync(null);
        }
        else {
            validateEmailCodeForResetPasswordChannel.requestAsync(new ApiSyncHandler(authApi, 6));
        }
        ResourceManager validateEmailCodeAndBindForResetPasswordChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.validateEmailCodeAndBindForResetPassword" + suffix, getCodec(), null);
        if(authApi == null) {
            validateEmailCodeAndBindForResetPasswordChannel.requestAsync(null);
        }
        else {
            // Back to ApiMessageHandler, filling exactly the indices the first block left free: 0,
            // 1, 3 to 9, 11 to 13, 15 to 20 and 22.
            validateEmailCodeAndBindForResetPasswordChannel.requestAsync(new ApiMessageHandler(authApi, 0));
        }
        ResourceManager resetPasswordChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.resetPassword" + suffix, getCodec(), null);
        if(authApi == null) {
            resetPasswordChannel.requestAsync(null);
        }
        else {
            resetPasswordChannel.requestAsync(new ApiMessageHandler(authApi, 1));
        }
        ResourceManager signInWithAppleChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.signInWithApple" + suffix, getCodec(), null);
        if(authApi == null) {
            signInWithAppleChannel.requestAsync(null);
        }
        else {
            signInWithAppleChannel.requestAsync(new ApiMessageHandler(authApi, 3));
        }
        ResourceManager saveLoginResponseDataChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.saveLoginResponseData" + suffix, getCodec(), null);
        if(authApi == null) {
            saveLoginResponseDataChannel.requestAsync(null);
        }
        else {
            saveLoginResponseDataChannel.requestAsync(new ApiMessageHandler(authApi, 4));
        }
        ResourceManager createUserChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.createUser" + suffix, getCodec(), null);
        if(authApi == null) {
            createUserChannel.requestAsync(null);
        }
        else {
            createUserChannel.requestAsync(new ApiMessageHandler(authApi, 5));
        }
        ResourceManager signInWithGoogleChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.signInWithGoogle" + suffix, getCodec(), null);
        if(authApi == null) {
            signInWithGoogleChannel.requestAsync(null);
        }
        else {
            signInWithGoogleChannel.requestAsync(new ApiMessageHandler(authApi, 6));
        }
        ResourceManager isWechatInstalledChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.isWechatInstalled" + suffix, getCodec(), null);
        if(authApi == null) {
            isWechatInstalledChannel.requestAsync(null);
        }
        else {
            isWechatInstalledChannel.requestAsync(new ApiMessageHandler(authApi, 7));
        }
        ResourceManager requestWechatAuthChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.requestWechatAuth" + suffix, getCodec(), null);
        if(authApi == null) {
            requestWechatAuthChannel.requestAsync(null);
        }
        else {
            requestWechatAuthChannel.requestAsync(new ApiMessageHandler(authApi, 8));
        }
        ResourceManager signInWithWechatChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.signInWithWechat" + suffix, getCodec(), null);
        if(authApi == null) {
            signInWithWechatChannel.requestAsync(null);
        }
        else {
            signInWithWechatChannel.requestAsync(new ApiMessageHandler(authApi, 9));
        }
        ResourceManager updatePublicNicknameChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.updatePublicNickname" + suffix, getCodec(), null);
        if(authApi == null) {
            updatePublicNicknameChannel.requestAsync(null);
        }
        else {
            updatePublicNicknameChannel.requestAsync(new ApiMessageHandler(authApi, 11));
        }
        ResourceManager updatePublicAvatarUrlChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.updatePublicAvatarUrl" + suffix, getCodec(), null);
        if(authApi == null) {
            updatePublicAvatarUrlChannel.requestAsync(null);
        }
        else {
            updatePublicAvatarUrlChannel.requestAsync(new ApiMessageHandler(authApi, 12));
        }
        ResourceManager buildUploadUrlChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.buildUploadUrl" + suffix, getCodec(), null);
        if(authApi == null) {
            buildUploadUrlChannel.requestAsync(null);
        }
        else {
            buildUploadUrlChannel.requestAsync(new ApiMessageHandler(authApi, 13));
        }
        ResourceManager uploadFileChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.uploadFile" + suffix, getCodec(), null);
        if(authApi == null) {
            uploadFileChannel.requestAsync(null);
        }
        else {
            uploadFileChannel.requestAsync(new ApiMessageHandler(authApi, 15));
        }
        ResourceManager verifySiwaAuthChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.verifySiwaAuth" + suffix, getCodec(), null);
        if(authApi == null) {
            verifySiwaAuthChannel.requestAsync(null);
        }
        else {
            verifySiwaAuthChannel.requestAsync(new ApiMessageHandler(authApi, 16));
        }
        ResourceManager verifyWechatAuthChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.verifyWechatAuth" + suffix, getCodec(), null);
        if(authApi == null) {
            verifyWechatAuthChannel.requestAsync(null);
        }
        else {
            verifyWechatAuthChannel.requestAsync(new ApiMessageHandler(authApi, 17));
        }
        ResourceManager checkThirdPartyBindStatusChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.checkThirdPartyBindStatusByAuthToken" + suffix, getCodec(), null);
        if(authApi == null) {
            checkThirdPartyBindStatusChannel.requestAsync(null);
        }
        else {
            checkThirdPartyBindStatusChannel.requestAsync(new ApiMessageHandler(authApi, 18));
        }
        ResourceManager bindPhoneNumberChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.bindPhoneNumber" + suffix, getCodec(), null);
        if(authApi == null) {
            bindPhoneNumberChannel.requestAsync(null);
        }
        else {
            bindPhoneNumberChannel.requestAsync(new ApiMessageHandler(authApi, 19));
        }
        ResourceManager bindVerifiedPhoneNumberChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.bindVerifiedPhoneNumber" + suffix, getCodec(), null);
        if(authApi == null) {
            bindVerifiedPhoneNumberChannel.requestAsync(null);
        }
        else {
            bindVerifiedPhoneNumberChannel.requestAsync(new ApiMessageHandler(authApi, 20));
        }
        // Last channel. Its null branch returns early instead of using else. Both end the method
        // the same way now, but a channel added below this would be skipped when authApi is null.
        ResourceManager bindThirdPartyAccountChannel = new ResourceManager(binaryMessenger, "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.bindThirdPartyAccountByAuthToken" + suffix, getCodec(), null);
        if(authApi == null) {
            bindThirdPartyAccountChannel.requestAsync(null);
            return;
        }
        bindThirdPartyAccountChannel.requestAsync(new ApiMessageHandler(authApi, 22));
    }
}
