/*
 * Drives the app's auth jobs as the Dart side would, against an AccountServer that each test
 * starts fresh. Before each test, the activity is set up, the server is started, and setHostInfo
 * hands the auth API the server's URL, consumer and secret. pigeon encodes arguments with the
 * AuthApiSetup codec, sends them on the FlutterAuthApi channel for one method, and idles the main
 * looper until the reply list arrives; call then keeps only a NetworkResultSuccess's data. yxarc
 * instead reads a synchronous answer on the yxarc_flutter channel. Several tests lean on state
 * that outlives a single call: server.lastCode, the static AuthSession fields and
 * RetainedPresenter's pending attempt.
 */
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
import app.auth.ExchangeResponse;
import app.auth.UserProfileResponse;
import app.auth.MultipartBody;
import app.auth.NetworkResultError;
import app.auth.NetworkResultSuccess;
import app.auth.ResetResult;
import app.auth.StrokeState;
import app.auth.TokenResponse;
import app.auth.AuthResult;
import app.auth.RetainedPresenter;
import app.login.LoginAttempt;
import com.obnevio.gaganote.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
  /**
   * Each pigeon channel name is this prefix followed by the method name, as in API + "login".
   */
  private static final String API = "dev.flutter.pigeon.yxarc_flutter.FlutterAuthApi.";
  /**
   * Made in startAppAndServer and stopped in stopServer, so no account or code carries over
   * between tests.
   */
  private AccountServer server;
  private MainActivity activity;

  @Before
  public void startAppAndServer() throws Exception {
    // setup() takes the activity through create, start and resume; pigeon and yxarc both reach the
    // app through this activity's Flutter engine.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The URL is read back through baseUrl() rather than built from the 0 passed here, and the
    // upload test compares against that same value.
    server = AccountServer.start(0);
    // A void pigeon call answers a one-element list holding null, so this assertion stops the test
    // before any job runs if the host could not be set.
    assertEquals(Arrays.asList((Object) null), pigeon("setHostInfo", server.baseUrl(), "consumer", "secret"));
  }

  /** The Dart side's call on a FlutterAuthApi channel: the reply list, waited for on the main looper. */
  @SuppressWarnings("unchecked")
  private List<Object> pigeon(String method, Object... arguments) throws InterruptedException {
    // A one-slot array lets the reply lambda store its result; null means no answer yet, which is
    // what the wait loop below checks.
    Object[] reply = {null};
    // The arguments travel as one list, which is the message shape the codec decodes on the other
    // side.
    ByteBuffer message = AuthApiSetup.getCodec().encodeMessage(Arrays.asList(arguments));
    // The answer callback decodes with the same codec that encoded the call, so the reply comes
    // back as the list the job sent.
    activity.getFlutterEngine().getDartExecutor().dispatchFromDart(API + method, message,
        answer -> reply[0] = AuthApiSetup.getCodec().decodeMessage(answer));
    // Waits at most 1000 rounds of 10 ms, about ten seconds, idling the main looper each round so
    // replies posted there can run; on timeout it returns null, and the caller's get(0) then
    // throws.
    for (int i = 0; reply[0] == null && i < 1000; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(10);
    }
    // On success, element 0 holds the result; on a refused call the list carries the error text at
    // index 1, as emptyEmailGetsTheServersErrorAndAWrongCodeCreatesNoUser checks.
    return (List<Object>) reply[0];
  }

  /**
   * Element 0 is read without waiting, so this only fits methods that answer while DartSide.call
   * is still running.
   */
  private Object yxarc(String method) {
    Object[] reply = DartSide.call(activity, "yxarc_flutter", method, null);
    return reply[0];
  }

  @After
  public void stopServer() {
    server.stop();
  }


  /**
   * Any reply other than a success, including a NetworkResultError, fails the test with the
   * reply's text, so the calls below can cast the data directly.
   */
  private static Object data(Object result) {
    if (!(result instanceof NetworkResultSuccess)) {
      throw new AssertionError("not a success: " + result);
    }
    return ((NetworkResultSuccess) result).data;
  }

  @Test
  public void emailSignUpAndLoginThroughTheChannelsGiveTheSavedTokenAndAWrongPasswordIsRefused() throws Exception {
    // The address is padded with spaces, yet lastCode is asked for the bare address on the next
    // line, so the code must have been sent to the trimmed form.
    assertEquals(0, ((ResetResult) data(pigeon("sendEmailValidateCode", " ann@example.com ", "register", null).get(0))).code);
    String code = server.lastCode("ann@example.com");
    // A validated code answers a NetworkResultEmpty whose value is 0, not a success wrapper, so it
    // is unpacked here by hand.
    assertEquals(0, ((app.auth.NetworkResultEmpty) pigeon("validateRegistrationEmailCode", "ann@example.com", code).get(0)).value);
    // register hands its third argument on as the validation code
    assertEquals(0, ((TokenResponse) data(pigeon("register", "ann@example.com", "pw1", code, null).get(0))).code);

    // content.first is the token that getCurrentAuthToken returns once saveLoginResponseData has
    // stored this content.
    StrokeState login = (StrokeState) data(pigeon("login", "ann@example.com", "pw1", "android", null).get(0));
    assertEquals(0, login.code);
    assertEquals(Arrays.asList((Object) null), pigeon("saveLoginResponseData", login.content));
    assertEquals(login.content.first, pigeon("getCurrentAuthToken").get(0));
    StrokeState refused = (StrokeState) data(pigeon("login", "ann@example.com", "bad", "android", null).get(0));
    // A wrong password still arrives as a success on the channel; the refusal shows only as code 5
    // in the server's answer.
    assertEquals(5, refused.code);
    pigeon("logout");
    // After logout the stored token is gone, so the read answers null.
    assertNull(pigeon("getCurrentAuthToken").get(0));
  }

  @Test
  public void storedSessionIsRestoredAfterConsentAndClearedOnRequest() throws Exception {
    // The ReadinessResult's first field is the token, "tok-1" here; the remaining fields are
    // empty, which is enough for the restore below.
    pigeon("saveLoginResponseData", new app.auth.ReadinessResult("tok-1", null, null, null, "ann", null, null, false));
    // a new process: nothing loaded yet
    AuthSession.loaded = false;
    // Clearing the in-memory token as well means the next read can only succeed by loading the
    // stored session again.
    AuthSession.token.setValue(null);
    // With loaded false, this consent step is what reads the stored session back, so the token
    // read after it answers "tok-1".
    assertEquals(Boolean.TRUE, yxarc("initializeAfterPrivacyConsent"));
    assertEquals("tok-1", pigeon("getCurrentAuthToken").get(0));
    assertEquals(Boolean.TRUE, yxarc("clearStoredCredentials"));
    // loaded is reset again so the read below goes back to storage instead of trusting the token
    // still held in memory.
    AuthSession.loaded = false;
    assertNull(pigeon("getCurrentAuthToken").get(0));
  }

  @Test
  public void yxarcChannelAnswersPlatformVersionDeviceIdAndCancelsThePendingWechatAuth() throws Exception {
    assertTrue(((String) yxarc("getPlatformVersion")).startsWith("Android "));
    // getDeviceId answers the ANDROID_ID written into Robolectric's secure settings here, so
    // "a1b2" comes back unchanged.
    android.provider.Settings.Secure.putString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2");
    assertEquals("a1b2", pigeon("getDeviceId").get(0));
    // With no pending WeChat attempt there is nothing to cancel, and the job answers false.
    assertEquals(Boolean.FALSE, yxarc("cancelWechatAuth"));
    AuthResult[] answered = {null};
    // The callback records the AuthResult and returns kotlin.Unit, since the attempt takes a
    // Kotlin function that returns Unit.
    RetainedPresenter.flowHolder.getValue().pending = new LoginAttempt("gaganote:2", result -> {
      answered[0] = (AuthResult) result;
      return kotlin.Unit.INSTANCE;
    });
    assertEquals(Boolean.TRUE, yxarc("cancelWechatAuth"));
    // Cancelling completes the pending attempt through its callback with cancelled set, rather
    // than dropping it unanswered.
    assertTrue(answered[0].cancelled);
  }

  /** The Dart side's call on a FlutterAuthApi channel whose reply is a network result: its data. */
  private Object call(String method, Object... arguments) throws InterruptedException {
    // get(0) is the network result wrapper; data unwraps it or fails the test.
    return data(pigeon(method, arguments).get(0));
  }

  /**
   * Runs the whole email sign-up (send a code, register with the mailed code, log in) and returns
   * the login token, which it does not save.
   */
  private String signUp(String email, String password) throws InterruptedException {
    call("sendEmailValidateCode", email, "register", null);
    call("register", email, password, server.lastCode(email), null);
    return ((StrokeState) call("login", email, password, "android", null)).content.first;
  }

  @Test
  public void createEmailUserMakesAnAccountThatSignsInAndIsMadeOnce() throws Exception {
    // No referral code: the third argument may be null.
    assertEquals(0, ((TokenResponse) call("createEmailUser", " eve@example.com ", "pw", null)).code);
    // The account made without a code can log in at once with its trimmed address.
    assertEquals(0, ((StrokeState) call("login", "eve@example.com", "pw", "android", null)).code);
    // Creating the same address again answers code 3 instead of failing on the channel.
    assertEquals(3, ((TokenResponse) call("createEmailUser", "eve@example.com", "pw", null)).code);
  }

  @Test
  public void emptyEmailGetsTheServersErrorAndAWrongCodeCreatesNoUser() throws Exception {
    // An empty address reaches the server, whose refusal comes back as code 1 in a ResetResult,
    // not as a channel error.
    assertEquals(1, ((ResetResult) call("sendEmailValidateCode", "", "register", null)).code);
    Object created = pigeon("register", "bob@example.com", "pw", "000000", null).get(0);
    // A register with a code never sent answers a NetworkResultError whose UnknownError message is
    // "2".
    assertEquals("2", ((app.auth.UnknownError) ((NetworkResultError) created).error).message);
    List<Object> badType = pigeon("sendEmailValidateCode", "bob@example.com", "sign_up", null);
    // "sign_up" is not an accepted operate type, so the channel refuses the call with this message
    // and the server is not asked.
    assertEquals("invalid operate type", badType.get(1));
  }

  @Test
  public void uploadedFileComesBackUnderTheUrlTheServerAnswers() throws Exception {
    byte[] image = "not really a png".getBytes(StandardCharsets.UTF_8);
    // The upload URL is the configured base URL plus a fixed path, so it follows whatever
    // setHostInfo was given.
    assertEquals(server.baseUrl() + "/files/common-services/uploaded/single", pigeon("buildUploadUrl").get(0));
    // The byte array goes through the codec as is; the answer's message carries the URL the server
    // stored the file under.
    MultipartBody uploaded = (MultipartBody) call("uploadFile", image, "note.png");
    assertEquals(0, uploaded.code);
    // Reading that URL back proves the server kept exactly the uploaded bytes.
    try (InputStream body = new URL(uploaded.message).openStream()) {
      assertEquals("not really a png", new String(body.readAllBytes(), StandardCharsets.UTF_8));
    }
  }

  @Test
  public void profileIsReadAndExpungeRemovesTheAccount() throws Exception {
    String token = signUp("cy@example.com", "pw");
    // The token is saved so that the nickname, profile and bind calls that follow go out as this
    // user.
    pigeon("saveLoginResponseData", new app.auth.ReadinessResult(token, null, null, null, null, null, null, false));
    assertEquals(0, ((ExchangeResponse) call("updatePublicNickname", "Cy")).code);
    // The id goes in as a long; 1000 is the id whose profile is read in this test.
    UserProfileResponse profile = (UserProfileResponse) call("getPublicUserProfile", 1000L);
    assertEquals("cy@example.com", profile.userProfile.email);
    assertEquals("Cy", profile.userProfile.nickname);
    // A small id comes from the codec as an Integer, and a 64-bit id is sent whole, not as 1000.
    assertEquals("cy@example.com", ((UserProfileResponse) call("getPublicUserProfile", 1000)).userProfile.email);
    // 1000 + 2^32 is 4294968296, whose low 32 bits are 1000; an error here shows the id was not
    // cut down to an int, which would have found Cy's account.
    assertTrue(pigeon("getPublicUserProfile", 1000L + (1L << 32)).get(0) instanceof NetworkResultError);
    assertEquals(0, ((app.auth.ThirdPartyListResult) call("checkThirdPartyBindStatusByAuthToken", token, Arrays.asList("wechat"))).code);

    assertEquals(0, ((ExchangeResponse) call("expungeUser", token)).code);
    StrokeState gone = (StrokeState) call("login", "cy@example.com", "pw", "android", null);
    // After the expunge, login answers code 4, which differs from the code 5 a wrong password
    // gets.
    assertEquals(4, gone.code);
  }

  @Test
  public void googleAndWechatSignInsGiveTokens() throws Exception {
    // Google sign-in answers an OperateType whose content.first holds the token.
    app.auth.OperateType google = (app.auth.OperateType) call("signInWithGoogle", "google-code", "channel");
    assertEquals(0, google.code);
    assertNotNull(google.content.first);
    app.auth.SiaAuthResponse wechat = (app.auth.SiaAuthResponse) call("signInWithWechat", "wechat-code", "channel");
    assertEquals(0, wechat.code);
    // Apple sign-in also takes a given name, an email, an empty third value and a flag, and
    // answers its token in content.authToken.
    app.auth.SiaAuthResponse apple = (app.auth.SiaAuthResponse) call("signInWithApple", "apple-code", "channel", "Ann", "a@example.com", "", true);
    assertNotNull(apple.content.authToken);
  }

  @Test
  public void wechatAuthWithoutTheWechatAppAnswersNotInstalled() throws Exception {
    // No WeChat app is installed under Robolectric, so the check answers false for any app id.
    assertEquals(Boolean.FALSE, pigeon("isWechatInstalled", "wx-app").get(0));
    AuthResult answer = (AuthResult) pigeon("requestWechatAuth", "wx-app", "gaganote").get(0);
    // The pending request ends at once with this fixed error text instead of waiting for an answer
    // from WeChat.
    assertEquals("\u5fae\u4fe1\u672a\u5b89\u88c5", answer.error);
  }

  @Test
  public void phoneCodeSignsUpAndAWrongCodeIsRefused() throws Exception {
    // The code is mailed to the phone number, and lastCode looks it up by that same number.
    call("sendOneTimeCode", "+8613800000000", "session");
    String code = server.lastCode("+8613800000000");
    // The wrong code is picked so it can never equal the real one: "111111" if the server happened
    // to send "000000", else "000000".
    StrokeState refused = (StrokeState) call("loginOrRegisterWithOTP", "+8613800000000", "000000".equals(code) ? "111111" : "000000", "android", null);
    assertEquals("OTP_INVALID", refused.message);
    // An unknown number with the right code is both signed up and logged in, as the message and
    // the token show.
    StrokeState signedUp = (StrokeState) call("loginOrRegisterWithOTP", "+8613800000000", code, "android", null);
    assertEquals("OTP_VALID_AND_REGISTER_SUCCESS", signedUp.message);
    assertNotNull(signedUp.content.first);
    assertEquals(0, ((app.auth.SendOneTimeCodeForBoundResponse) call("sendOneTimeCodeForBoundPhone", "+8613800000000")).code);
    // createUser takes the same "session" label given to sendOneTimeCode, a region, a new number,
    // two empty values and the platform, and answers a fresh token.
    app.auth.CreateUserResponse created = (app.auth.CreateUserResponse) call("createUser", "session", "CN", "+8613900000000", null, null, "android");
    assertNotNull(created.content.authenticationToken);
  }

  @Test
  public void phoneBindFromTheSignedInDeviceShowsOnTheProfile() throws Exception {
    signUp("fay@example.com", "pw");
    app.auth.SendOneTimeCodeResponse sent = (app.auth.SendOneTimeCodeResponse) call("sendOneTimeCode", "+8613700000000", "session");
    // A successful send carries extra data alongside its code.
    assertNotNull(sent.extra);
    String code = server.lastCode("+8613700000000");
    assertEquals(0, ((app.auth.BindPhoneNumberResponse) call("bindPhoneNumber", "+8613700000000", code, "android")).code);
    // The profile read under id 1000 shows the number just bound.
    UserProfileResponse profile = (UserProfileResponse) call("getPublicUserProfile", 1000L);
    assertEquals("+8613700000000", profile.userProfile.phoneNumber);
  }

  @Test
  public void wechatLoginAnswerCompletesThePendingAttempt() {
    AuthResult[] answered = {null};
    // The state "gaganote:1" is the one the response carries below; the answer reaches this
    // attempt through that match.
    RetainedPresenter.flowHolder.getValue().pending = new LoginAttempt("gaganote:1", result -> {
      answered[0] = (AuthResult) result;
      return kotlin.Unit.INSTANCE;
    });
    SendAuth.Resp resp = new SendAuth.Resp();
    // errCode 0 is a successful WeChat authorization, so the attempt receives the code rather than
    // an error.
    resp.errCode = 0;
    resp.code = "wx-code";
    resp.state = "gaganote:1";
    // Only create() is run, and onResp is called directly, as the WeChat SDK would deliver the
    // answer.
    Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
    assertEquals("wx-code", answered[0].code);
  }

  @Test
  public void passwordResetWithTheMailedCodeChangesThePassword() throws Exception {
    signUp("di@example.com", "old");
    // lastCode returns the latest code for the address, which is now the reset code rather than
    // the one signUp used.
    call("sendEmailValidateCode", "di@example.com", "reset_password", null);
    String resetCode = server.lastCode("di@example.com");
    // The ticket's content is what resetPassword needs to prove the mailed code was checked.
    app.auth.ResetPasswordOutcome ticket = (app.auth.ResetPasswordOutcome) call("validateEmailCodeForResetPassword", "di@example.com", resetCode);
    assertEquals(0, ticket.code);
    // The new password is given twice, as password and confirmation.
    app.auth.ResetPasswordResponse reset = (app.auth.ResetPasswordResponse) call("resetPassword", "new", "new", ticket.content);
    assertEquals(0, reset.code);
    // Logging in with "new" succeeds, so the reset replaced the old password.
    assertEquals(0, ((StrokeState) call("login", "di@example.com", "new", "android", null)).code);
  }
}
