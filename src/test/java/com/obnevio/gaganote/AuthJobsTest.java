package com.obnevio.gaganote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import accountserver.AccountServer;
import app.auth.AuthApiSetup;
import auth.AuthSession;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import app.auth.ApiRequestLambdaKt;
import app.auth.AuthApiLambda;
import app.auth.ExchangeResponse;
import app.auth.LoginCoroutineKt;
import app.auth.PublicUserProfileLambdaKt;
import app.auth.UserProfileResponse;
import app.auth.MultipartBody;
import app.auth.NetworkResultError;
import app.auth.NetworkResultSuccess;
import app.auth.PasswordCoroutineKt;
import app.auth.ResetResult;
import app.auth.StrokeState;
import app.auth.TokenResponse;
import app.auth.UserApiCall;
import app.auth.AuthResult;
import app.auth.RetainedPresenter;
import app.login.LoginAttempt;
import auth.OperateType;
import com.obnevio.gaganote.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The sign-in and account calls, run from the app's start against the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {
  private static final String API = "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.";
  private AccountServer server;
  private MainActivity activity;

  @Before
  public void startAppAndServer() throws Exception {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    server = AccountServer.start(0);
    assertEquals(Arrays.asList((Object) null), pigeon("setHostInfo", server.baseUrl(), "consumer", "secret"));
  }

  /** The Dart side's call on a FlutterAuthApi channel: the reply list, waited for on the main looper. */
  @SuppressWarnings("unchecked")
  private List<Object> pigeon(String method, Object... arguments) throws InterruptedException {
    Object[] reply = {null};
    ByteBuffer message = AuthApiSetup.getCodec().encodeMessage(Arrays.asList(arguments));
    activity.getFlutterEngine().getDartExecutor().dispatchFromDart(API + method, message,
        answer -> reply[0] = AuthApiSetup.getCodec().decodeMessage(answer));
    for (int i = 0; reply[0] == null && i < 1000; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(10);
    }
    return (List<Object>) reply[0];
  }

  private Object yxarc(String method) {
    Object[] reply = DartSide.call(activity, "yxarc_flutter", method, null);
    return reply[0];
  }

  @After
  public void stopServer() {
    server.stop();
  }

  private static Object run(Function1<kotlin.coroutines.Continuation<? super Object>, Object> call) throws Exception {
    return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(continuation));
  }

  private static Object data(Object result) {
    if (!(result instanceof NetworkResultSuccess)) {
      throw new AssertionError("not a success: " + result);
    }
    return ((NetworkResultSuccess) result).data;
  }

  @Test
  public void emailSignUpAndLoginThroughTheChannelsGiveTheSavedTokenAndAWrongPasswordIsRefused() throws Exception {
    assertEquals(0, ((ResetResult) data(pigeon("sendEmailValidateCode", " ann@example.com ", "register", null).get(0))).code);
    String code = server.lastCode("ann@example.com");
    // register hands its third argument on as the validation code
    assertEquals(0, ((TokenResponse) data(pigeon("register", "ann@example.com", "pw1", code, null).get(0))).code);

    StrokeState login = (StrokeState) data(pigeon("login", "ann@example.com", "pw1", "android", null).get(0));
    assertEquals(0, login.code);
    assertEquals(Arrays.asList((Object) null), pigeon("saveLoginResponseData", login.content));
    assertEquals(login.content.first, pigeon("getCurrentAuthToken").get(0));
    StrokeState refused = (StrokeState) data(pigeon("login", "ann@example.com", "bad", "android", null).get(0));
    assertEquals(5, refused.code);
    pigeon("logout");
    assertNull(pigeon("getCurrentAuthToken").get(0));
  }

  @Test
  public void storedSessionIsRestoredAfterConsentAndClearedOnRequest() throws Exception {
    pigeon("saveLoginResponseData", new app.auth.ReadinessResult("tok-1", null, null, null, "ann", null, null, false));
    // a new process: nothing loaded yet
    AuthSession.loaded = false;
    AuthSession.token.setValue(null);
    assertEquals(Boolean.TRUE, yxarc("initializeAfterPrivacyConsent"));
    assertEquals("tok-1", pigeon("getCurrentAuthToken").get(0));
    assertEquals(Boolean.TRUE, yxarc("clearStoredCredentials"));
    AuthSession.loaded = false;
    assertNull(pigeon("getCurrentAuthToken").get(0));
  }

  @Test
  public void yxarcChannelAnswersPlatformVersionDeviceIdAndCancelsThePendingWechatAuth() throws Exception {
    assertTrue(((String) yxarc("getPlatformVersion")).startsWith("Android "));
    android.provider.Settings.Secure.putString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2");
    assertEquals("a1b2", pigeon("getDeviceId").get(0));
    assertEquals(Boolean.FALSE, yxarc("cancelWechatAuth"));
    AuthResult[] answered = {null};
    RetainedPresenter.flowHolder.getValue().pending = new LoginAttempt("gaganote:2", result -> {
      answered[0] = (AuthResult) result;
      return kotlin.Unit.INSTANCE;
    });
    assertEquals(Boolean.TRUE, yxarc("cancelWechatAuth"));
    assertTrue(answered[0].cancelled);
  }

  @Test
  public void emptyEmailGetsTheServersErrorAndAWrongCodeCreatesNoUser() throws Exception {
    Object sent = run(c -> PasswordCoroutineKt.sendEmailValidateCode("", OperateType.REGISTER, null, c));
    assertEquals(1, ((ResetResult) data(sent)).code);
    Object created = run(c -> LoginCoroutineKt.registerWithEmail("bob@example.com", "pw", "000000", null, c));
    assertEquals("2", ((app.auth.UnknownError) ((NetworkResultError) created).error).message);
  }

  @Test
  public void uploadedFileComesBackUnderTheUrlTheServerAnswers() throws Exception {
    byte[] image = "not really a png".getBytes(StandardCharsets.UTF_8);
    MultipartBody uploaded = (MultipartBody) data(run(c -> new UserApiCall().uploadFile(image, "note.png", c)));
    assertEquals(0, uploaded.code);
    try (InputStream body = new URL(uploaded.message).openStream()) {
      assertEquals("not really a png", new String(body.readAllBytes(), StandardCharsets.UTF_8));
    }
  }

  @Test
  public void profileIsReadAndExpungeRemovesTheAccount() throws Exception {
    run(c -> PasswordCoroutineKt.sendEmailValidateCode("cy@example.com", OperateType.REGISTER, null, c));
    String code = server.lastCode("cy@example.com");
    run(c -> LoginCoroutineKt.registerWithEmail("cy@example.com", "pw", code, null, c));
    UserProfileResponse profile = (UserProfileResponse) data(run(c -> PublicUserProfileLambdaKt.getPublicUserProfile(1000L, c)));
    assertEquals("cy@example.com", profile.userProfile.email);

    String token = ((StrokeState) data(run(c -> LoginCoroutineKt.loginWithEmail("cy@example.com", "pw", "android", null, c)))).content.first;
    assertEquals(0, ((ExchangeResponse) data(run(c -> ApiRequestLambdaKt.expungeUser(token, c)))).code);
    StrokeState gone = (StrokeState) data(run(c -> LoginCoroutineKt.loginWithEmail("cy@example.com", "pw", "android", null, c)));
    assertEquals(4, gone.code);
  }

  @Test
  public void googleAndWechatSignInsGiveTokens() throws Exception {
    app.auth.OperateType google = (app.auth.OperateType) data(run(c -> new AuthApiLambda("google-code", "channel", 3).invoke(c)));
    assertEquals(0, google.code);
    assertNotNull(google.content.first);
    app.auth.SiaAuthResponse wechat = (app.auth.SiaAuthResponse) data(run(c -> new AuthApiLambda("wechat-code", "channel", 4).invoke(c)));
    assertEquals(0, wechat.code);
  }

  @Test
  public void phoneCodeSignsUpAndAWrongCodeIsRefused() throws Exception {
    data(run(c -> new AuthApiLambda("+8613800000000", "session", 2).invoke(c)));
    String code = server.lastCode("+8613800000000");
    StrokeState refused = (StrokeState) data(run(c -> LoginCoroutineKt.loginOrRegisterWithOtp("+8613800000000", "000000".equals(code) ? "111111" : "000000", "android", null, c)));
    assertEquals("OTP_INVALID", refused.message);
    StrokeState signedUp = (StrokeState) data(run(c -> LoginCoroutineKt.loginOrRegisterWithOtp("+8613800000000", code, "android", null, c)));
    assertEquals("OTP_VALID_AND_REGISTER_SUCCESS", signedUp.message);
    assertNotNull(signedUp.content.first);
  }

  @Test
  public void wechatLoginAnswerCompletesThePendingAttempt() {
    AuthResult[] answered = {null};
    RetainedPresenter.flowHolder.getValue().pending = new LoginAttempt("gaganote:1", result -> {
      answered[0] = (AuthResult) result;
      return kotlin.Unit.INSTANCE;
    });
    SendAuth.Resp resp = new SendAuth.Resp();
    resp.errCode = 0;
    resp.code = "wx-code";
    resp.state = "gaganote:1";
    Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
    assertEquals("wx-code", answered[0].code);
  }

  @Test
  public void passwordResetWithTheMailedCodeChangesThePassword() throws Exception {
    run(c -> PasswordCoroutineKt.sendEmailValidateCode("di@example.com", OperateType.REGISTER, null, c));
    String signUpCode = server.lastCode("di@example.com");
    run(c -> LoginCoroutineKt.registerWithEmail("di@example.com", "old", signUpCode, null, c));
    run(c -> PasswordCoroutineKt.sendEmailValidateCode("di@example.com", OperateType.RESET_PASSWORD, null, c));
    String resetCode = server.lastCode("di@example.com");
    app.auth.ResetPasswordOutcome ticket = (app.auth.ResetPasswordOutcome) data(run(c -> new AuthApiLambda("di@example.com", resetCode, 6).invoke(c)));
    assertEquals(0, ticket.code);
    app.auth.ResetPasswordResponse reset = (app.auth.ResetPasswordResponse) data(run(c -> PasswordCoroutineKt.resetPassword(ticket.content, "new", "new", c)));
    assertEquals(0, reset.code);
    assertEquals(0, ((StrokeState) data(run(c -> LoginCoroutineKt.loginWithEmail("di@example.com", "new", "android", null, c)))).code);
  }
}
