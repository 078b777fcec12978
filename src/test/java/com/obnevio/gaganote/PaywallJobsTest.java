/*
 * Robolectric tests that drive the paywall dialog, page messaging and payment channels of
 * MainActivity as the Dart side would. The WebView factory provider is swapped for a proxy before
 * the activity exists and is put back after each test. Tests send calls through call(), which
 * idles the main looper once, or through DartSide.call directly when the answer comes later. Where
 * the app calls back into Dart, a faked Dart side decodes those paywall method calls into toDart
 * for the assertions.
 */
package com.obnevio.gaganote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewFactoryProvider;
import app.alipay.PayRequest;
import app.alipay.WechatPayHelper;
import com.obnevio.gaganote.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.chromium.support_lib_glue.SupportLibReflectionUtil;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The paywall dialog and the payments, each called from the Dart side as the app runs. */
@RunWith(RobolectricTestRunner.class)
public class PaywallJobsTest {
  private final Object robolectricProvider = ReflectionHelpers.getStaticField(ShadowWebView.class, "webViewFactoryProvider");

  {
    // The device's WebView: its provider loads the support-library glue stand-in.
    ReflectionHelpers.setStaticField(ShadowWebView.class, "webViewFactoryProvider", Proxy.newProxyInstance(
        WebViewFactoryProvider.class.getClassLoader(), new Class<?>[] {WebViewFactoryProvider.class},
        (proxy, method, args) -> "getWebViewClassLoader".equals(method.getName())
            ? SupportLibReflectionUtil.class.getClassLoader() : null));
  }

  /**
   * Field initializers and the instance block run in source order, so the proxy is already
   * installed when the activity is built. That proxy answers getWebViewClassLoader with the glue
   * class's loader and null for every other method.
   */
  private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  private final List<MethodCall> toDart = new ArrayList<>();

  @After
  public void restoreTheWebViewProvider() {
    ReflectionHelpers.setStaticField(ShadowWebView.class, "webViewFactoryProvider", robolectricProvider);
  }

  /**
   * The looper is idled only once, so only answers given synchronously or from tasks already
   * queued on the main thread are caught. Anything slower comes back as DartSide.NO_REPLY.
   */
  private Object call(String channel, String method, Object arguments) {
    Object reply = DartSide.call(activity, channel, method, arguments)[0];
    shadowOf(Looper.getMainLooper()).idle();
    return reply;
  }

  private static Map<String, Object> show(String sessionId, String url) {
    Map<String, Object> args = new HashMap<>();
    args.put("sessionId", sessionId);
    args.put("url", url);
    // The trusted origin matches the host of the page URLs the tests load, and the origin used for
    // page messages.
    args.put("trustedOrigin", "http://127.0.0.1:8080");
    args.put("closeLabel", "Close");
    args.put("consentGranted", true);
    // 0xFFFFFFFF as a Java int literal is -1, and 0xFF3366FF is negative too, so both colors
    // travel as signed ints.
    args.put("themeBackgroundArgb", 0xFFFFFFFF);
    args.put("loadingColorArgb", 0xFF3366FF);
    return args;
  }

  private static Map<String, Object> session(String sessionId, String key, Object value) {
    Map<String, Object> args = new HashMap<>();
    args.put("sessionId", sessionId);
    args.put(key, value);
    return args;
  }

  @Test
  public void aPaywallIsShownEvaluatedAndDismissed() {
    activity.getFlutterEngine().getDartExecutor().setDartSide((channel, message, reply) -> {
      if (MainActivity.PAYWALL_CHANNEL.equals(channel)) {
        toDart.add(StandardMethodCodec.INSTANCE.decodeMethodCall(message));
      }
    });
    // show answers with a map naming the session and the operation, and ownership active while the
    // session lives.
    Object shown = call(MainActivity.PAYWALL_CHANNEL, "show", show("s1", "http://127.0.0.1:8080/paywall.html"));
    assertEquals(Map.of("sessionId", "s1", "op", "show", "ownership", "active"), shown);
    WebView webView = activity.paywallController.currentSession.webView;
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertEquals("http://127.0.0.1:8080/paywall.html", shadowOf(webView).getLastLoadedUrl());

    // The reply to evaluateJavascript only arrives once the WebView's result callback fires. That
    // is why the call goes through DartSide.call here, and evaluated[0] is read only after the
    // callback is invoked with "2".
    Object[] evaluated = DartSide.call(activity, MainActivity.PAYWALL_CHANNEL, "evaluateJavascript",
        session("s1", "script", "1+1"));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("1+1", shadowOf(webView).getLastEvaluatedJavascript());
    shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("2");
    assertEquals(Map.of("sessionId", "s1", "op", "evaluateJavascript", "ownership", "active"), evaluated[0]);

    Configuration landscape = new Configuration(activity.getResources().getConfiguration());
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
    // A landscape configuration change while the paywall is open is recorded as pending on the
    // current session.
    activity.onConfigurationChanged(landscape);
    assertEquals(Boolean.TRUE, activity.paywallController.currentSession.pendingResponsiveLandscape);

    Object dismissed = call(MainActivity.PAYWALL_CHANNEL, "dismiss", Map.of("sessionId", "s1"));
    assertEquals(Map.of("sessionId", "s1", "op", "dismiss", "ownership", "released"), dismissed);
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    // Dismissing also sends Dart an event whose type is dismissed, and it is the last call
    // recorded.
    assertEquals("dismissed", toDart.get(toDart.size() - 1).argument("type"));
  }

  @Test
  public void callsWithoutUrlOrLiveSessionGetTheirErrors() {
    // Without a URL, show fails and its details report ownership released.
    FlutterException error = (FlutterException) call(MainActivity.PAYWALL_CHANNEL, "show", show("s2", null));
    assertEquals("show_failed", error.code);
    assertEquals(Map.of("ownership", "released"), error.details);
    // The second show follows the failed one on the same activity and is refused as invalid_state.
    error = (FlutterException) call(MainActivity.PAYWALL_CHANNEL, "show", show("s2", "http://127.0.0.1:8080/"));
    assertEquals("invalid_state", error.code);
    error = (FlutterException) call(MainActivity.PAYWALL_CHANNEL, "evaluateJavascript", session("s2", "script", "1"));
    assertEquals("stale_session", error.code);
    // A dismiss with no sessionId is rejected before any session lookup.
    error = (FlutterException) call(MainActivity.PAYWALL_CHANNEL, "dismiss", Map.of());
    assertEquals("invalid_argument", error.code);
  }

  @Test
  public void thePageMessageReachesFlutter() {
    activity.getFlutterEngine().getDartExecutor().setDartSide((channel, message, reply) -> {
      if (MainActivity.PAYWALL_CHANNEL.equals(channel)) {
        toDart.add(StandardMethodCodec.INSTANCE.decodeMethodCall(message));
      }
    });
    call(MainActivity.PAYWALL_CHANNEL, "show", show("s3", "http://127.0.0.1:8080/paywall.html"));
    WebView webView = activity.paywallController.currentSession.webView;
    // Starting the page load by hand begins the navigation that the envelopes'
    // navigationGeneration 1 refers to.
    shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://127.0.0.1:8080/paywall.html", null);
    Uri origin = Uri.parse("http://127.0.0.1:8080");
    String ready = "{\"__gaganotePaywallEnvelope\":1,\"navigationGeneration\":1,\"internal\":\"__gaganotePaywallHostReady\"}";
    String buy = "{\"__gaganotePaywallEnvelope\":1,\"navigationGeneration\":1,\"payload\":\"buy:yearly\"}";
    // The host-ready message goes first. The buy message that follows is the one expected as the
    // last call to Dart.
    assertTrue(SupportLibReflectionUtil.postMessage(webView, "gaganotePaywallBridge", origin, ready));
    SupportLibReflectionUtil.postMessage(webView, "gaganotePaywallBridge", origin, buy);
    MethodCall event = toDart.get(toDart.size() - 1);
    assertEquals("event", event.method);
    // navigationGeneration is expected as the Long 1L. Map equality would fail if the app sent an
    // Integer.
    assertEquals(Map.of("sessionId", "s3", "type", "jsMessage", "navigationGeneration", 1L, "message", "buy:yearly"),
        event.arguments);
  }

  @Test
  public void aWechatPayAnswerCompletesThePendingRequest() {
    // Privacy consent is granted first so that the pay call reaches the WeChat install check.
    call(MainActivity.PRIVACY_CONSENT_CHANNEL, "grant", null);
    // No WeChat app on this device: the request ends at once with the failure the code builds.
    Object notInstalled = call(MainActivity.PAYMENT_CHANNEL, "wechatPay", Map.of("appId", "wx0123456789"));
    assertEquals("WECHAT_NOT_INSTALLED", ((Map<?, ?>) notInstalled).get("nativeCode"));
    // The failure ends the request at once, so no callback stays pending.
    assertNull(WechatPayHelper.pendingCallback.get());

    // A WeChat pay answer for a pending request, as WeChat hands it to WXPayEntryActivity.
    Object[] reply = {null};
    WechatPayHelper.pendingCallback.set(new PayRequest("wx0123456789", "r1", new MethodChannel.Result() {
      public void success(Object result) { reply[0] = result; }
      public void error(String code, String message, Object details) {}
      public void notImplemented() {}
    }));
    PayResp answer = new PayResp();
    // errCode -2 is the WeChat SDK's user-cancel code. extData carries the request id "r1", which
    // ties this answer to the pending request.
    answer.errCode = -2;
    answer.extData = "r1";
    WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
    entry.onResp(answer);
    assertEquals("cancelled", ((Map<?, ?>) reply[0]).get("status"));
    assertNull(WechatPayHelper.pendingCallback.get());
    // The answer completes the request with status cancelled, clears the pending callback and
    // finishes the entry activity.
    assertTrue(entry.isFinishing());
  }

  @Test
  public void anAlipayPayRepliesCancelled() throws InterruptedException {
    Object[] reply = DartSide.call(activity, MainActivity.PAYMENT_CHANNEL, "alipay", Map.of("orderInfo", "app_id=1&biz_content={}"));
    // The Alipay answer comes back on a later main-thread task, so the loop polls up to 300 × 10
    // ms, about 3 s, before reading reply[0].
    for (int i = 0; i < 300 && reply[0] == DartSide.NO_REPLY; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    Map<?, ?> result = (Map<?, ?>) reply[0];
    assertEquals("cancelled", result.get("status"));
    assertEquals(false, result.get("success"));
    // Native code 6001 comes back alongside status cancelled and success false.
    assertEquals("6001", result.get("nativeCode"));
  }
}
