package com.obnevio.gaganote;

import static org.junit.Assert.assertEquals;

import accountserver.AccountServer;
import app.auth.AuthRequestCoroutine;
import app.auth.LoginCoroutineKt;
import app.auth.NetworkResultSuccess;
import app.auth.StrokeState;
import app.auth.TokenResponse;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import session.ConsumerSession;

/** AuthRequestCoroutine's calls, run from the app's start against the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
public class AuthCallsTest {
  private AccountServer server;

  @Before
  public void startAppAndServer() throws Exception {
    Robolectric.buildActivity(MainActivity.class).setup();
    server = AccountServer.start(0);
    ConsumerSession.update(new ConsumerSession(server.baseUrl(), "consumer", "secret"));
  }

  @After
  public void stopServer() {
    server.stop();
  }

  private static Object data(Function1<kotlin.coroutines.Continuation<? super Object>, Object> call) throws Exception {
    Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(continuation));
    return ((NetworkResultSuccess) result).data;
  }

  @Test
  public void createEmailUserMakesAnAccountThatSignsInAndIsMadeOnce() throws Exception {
    TokenResponse created = (TokenResponse) data(c -> new AuthRequestCoroutine(" eve@example.com ", "pw", "", null, 1).invoke(c));
    assertEquals(0, created.code);
    StrokeState login = (StrokeState) data(c -> LoginCoroutineKt.loginWithEmail("eve@example.com", "pw", "android", null, c));
    assertEquals(0, login.code);
    TokenResponse again = (TokenResponse) data(c -> new AuthRequestCoroutine("eve@example.com", "pw", "", null, 1).invoke(c));
    assertEquals(3, again.code);
  }
}
