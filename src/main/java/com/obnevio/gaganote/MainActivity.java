package com.obnevio.gaganote;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceControl;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import app.asr.AsrEngine;
import app.asr.AsrEventHandler;
import app.asr.ChannelHandler;
import app.alipay.PaymentMethodHandler;
import app.asr.TaskRunner;
import app.canvas.ActivityCallback;
import app.canvas.ActivityViewState;
import app.canvas.AutoRotateListener;
import app.canvas.CanvasDrawTask;
import app.canvas.PaywallNativeController;
import app.canvas.CanvasDisplayMode;
import app.canvas.CanvasMode;
import app.canvas.CanvasRedrawHandler;
import app.canvas.CanvasRotationRedrawAck;
import app.canvas.CanvasRotationSession;
import app.canvas.CanvasUnderlay;
import app.canvas.CanvasUnderlaySnapshot;
import app.canvas.CaptureTask;
import app.canvas.ClipboardImageTask;
import app.canvas.ConfigurationCommitted;
import app.canvas.ControllableInsetsListener;
import app.canvas.CreateUnderlayCallback;
import app.canvas.DelayedTask;
import app.canvas.EraserCursor;
import app.canvas.EraserCursorTask;
import app.canvas.EvictEntry;
import app.canvas.FoldScreenUtils;
import app.canvas.InkRenderer;
import app.canvas.InputDeviceChangeListener;
import app.canvas.LayoutGateListener;
import app.canvas.MainActivityStatsTask;
import app.canvas.MainActivityTask;
import app.canvas.MethodChannelDispatcher;
import app.canvas.NativeMeshGlCapabilities;
import app.canvas.MemoryStatsTask;
import app.canvas.ModeResolver;
import app.canvas.PendingRequest;
import app.canvas.PreDrawGateListener;
import app.canvas.Ready;
import app.canvas.RedrawState;
import app.canvas.RefreshRateController;
import app.canvas.ReleaseUnderlayTask;
import app.canvas.RotationAckHost;
import app.canvas.RotationGate;
import app.canvas.StrokeIngestBridge;
import app.canvas.SharedMarker;
import app.canvas.SurfaceCreateCancelAction;
import app.canvas.SurfaceDestroyedHandler;
import app.canvas.SurfaceLifecycleEvent;
import app.canvas.UnderlayFallbackNotifier;
import app.canvas.UnderlayHintForwarder;
import app.canvas.UnderlayResizedCallback;
import app.cydelia.ChannelHolder;
import app.cydelia.CydeLiaHandler;
import app.filepicker.DocumentPicker;
import app.filepicker.ImportPickerCandidates;
import app.filepicker.PickerMethodHandler;
import app.filepicker.PickerMode;
import app.guard.ActivityGuard;
import app.imagepicker.PickerState;
import app.imagepicker.PickerTask;
import app.log.AppLogger;
import app.surface.FieldHolder;
import app.recording.AudioRecorderPlugin;
import app.recording.RecordStreamHandler;
import app.surface.FrameRateSetter;
import app.webview.AppContextHolder;
import app.webview.CallbackHandler;
import diagnostics.stall.ReportFile;
import diagnostics.stall.StallWatchdog;
import diagnostics.stall.StallWatchdogHolder;
import engine.EngineConfig;
import exportimage.DispatchRunnable;
import exportimage.ImageShareCache;
import holders.ValueHolder;
import ink.render.AutoGlPolicy;
import ink.render.DeferredTask;
import ink.render.FrontBufferedCompositor;
import ink.render.MeshInkPreview;
import ink.render.MotionRangeCache;
import ink.render.MotionType;
import ink.render.NativeMotionSnapshot;
import ink.render.NativeRawSample;
import ink.render.PresentationHost;
import ink.render.JournalMode;
import ink.render.NativeInputTransform;
import ink.render.NativeMeshBindAck;
import ink.render.NativeMeshDisplayTransform;
import ink.render.StrokeBackendKind;
import ink.render.StrokeSession;
import ink.render.StrokeSessionManager;
import ink.render.StrokeTokenAddress;
import permissions.PermissionsPlugin;
import predictor.pen.PenPredictorFactory;
import predictor.stylus.RealPointPredictor;
import privacy.PrivacyConsentPlugin;
import window.DispatchFunction;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import window.DispatchFunction;

/**
 * The app's start: the Flutter host activity. It opens the app's own channels, builds the canvas
 * objects it owns and installs the native bridge hosts.
 */
public final class MainActivity extends FlutterActivity {
  /** Names of the channels MainActivity opens itself; the Dart side uses the same names. */
  public static final String CANVAS_CHANNEL = "gaganote/canvas";
  public static final String DEBUG_CHANNEL = "gaganote/canvas_debug";
  public static final String LOG_CHANNEL = "gaganote/home_logger";
  public static final String ASR_CHANNEL = "gaganote/asr";
  public static final String ASR_EVENTS_CHANNEL = "gaganote/asr_events";
  public static final String DISTRIBUTION_CHANNEL = "gaganote/distribution_channel";
  public static final String SHARE_CHANNEL = "gaganote/share";
  public static final String PENDING_IMPORTS_CHANNEL = "gaganote/pending_imports";
  public static final String PERMISSIONS_CHANNEL = "gaganote/permissions";
  public static final String PRIVACY_CONSENT_CHANNEL = "gaganote/privacy_consent";
  public static final String IMPORT_PICKER_CHANNEL = "gaganote/import_picker";
  public static final String PDF_PICKER_CHANNEL = "gaganote/pdf_picker";
  public static final String SYNC_TIP_CHANNEL = "gaganote/sync_tip";
  public static final String IMAGE_PICKER_CHANNEL = "gaganote/image_picker";
  // Audio recording.
  public static final String RECORDER_CHANNEL = "gaganote/audio_recorder";
  public static final String RECORDER_PCM_CHANNEL = "gaganote/audio_recorder_pcm";
  public static final String RECORDER_EVENTS_CHANNEL = "gaganote/audio_recorder_events";
  // Paywall and payments
  public static final String PAYWALL_CHANNEL = "gaganote/paywall";
  public static final String PAYMENT_CHANNEL = "gaganote/payment";
  /** Put by CydeLiaReceiverActivity when it hands an external import over. */
  public static final String EXTRA_EXTERNAL_IMPORT_ID = "gaganote.external_import_id";

  /** Read and discarded by callers (an R8 constant). */
  public static int ZERO_INT;
  /** MainActivity instances created in this process. */
  public static int instanceCount;

  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /** Handler of the idle canvas redraw ticker, which reposts itself every idleDelayMs. */
  public final Handler uiHandler = new Handler(Looper.getMainLooper());
  public long idleDelayMs = 16L;
  /** True between onStart and onStop. */
  public boolean started;

  /** The canvas/ink channel: stroke and preview events go out to the Dart side on it. */
  public MethodChannel methodChannel;
  /** The canvas debug channel: underlay, refresh-rate and rotation events go out on it. */
  public MethodChannel debugChannel;

  /** Rotation requests; their events go to dispatchCanvasRotationEvent (AsrEventHandler). */
  public final RedrawState rotationSession = new RedrawState(new AsrEventHandler(1, this, MainActivity.class,
      "dispatchCanvasRotationEvent", "dispatchCanvasRotationEvent(Lapp/canvas/SessionProvider;)V", 0, 0, 6));
  /** Flutter frame gate across a portrait/landscape switch. */
  public final RotationGate rotationState = new RotationGate();
  public CanvasUnderlay underlayHost;
  /** Set when a redraw is requested, read when it is reported. */
  public long rotationStartNanos;
  /** Id of the rotation session native accepted, 0 for none. */
  public volatile long lastMotionNanos;
  /** Owner token of the gap-cover view, 0 for none. */
  public long lastStylusEventTime;
  /** Pending createUnderlay requests by request id. */
  public final RequestTracker requestTracker = new RequestTracker();
  public final Map<Long, StrokeTokenAddress> activeSurfaces = new ConcurrentHashMap<>();
  public final Set<Long> retiredSurfaces = ConcurrentHashMap.newKeySet();
  public final Map<Long, Object> pendingSurfaces = new ConcurrentHashMap<>();
  /** The rotation cover view. */
  public final Lazy<ActivityViewState> overlayViewHolder = LazyKt.lazy(new ActivityCallback(this, 4));
  /** The renderer policy store. */
  public final Lazy<ModeResolver> systemBarsState = LazyKt.lazy(new ActivityCallback(this, 10));
  /** Whether native code has the presentation authority (debug.gaganote.presentation_authority). */
  public final Lazy<Boolean> presentationAuthority = LazyKt.lazy(new ActivityCallback(this, 2));
  /** Whether ink prediction is on. */
  public final Lazy<Boolean> inkSettings = LazyKt.lazyOf(Boolean.TRUE);
  public MeshInkPreview underlayRequest;
  public OrientationEventListener orientationListener;
  public boolean nativeInkEnabled;
  public RefreshRateController refreshRateController;
  public InkRenderer realInkBackend;
  public FrontBufferedCompositor glOverlay;
  public Boolean inkMode = Boolean.FALSE;
  public Boolean canvasFocused = Boolean.FALSE;
  public AutoGlPolicy inkRenderer;
  public final ValueHolder settingsHolder = new ValueHolder();
  public PenPredictorFactory penPredictor;
  /** The active canvas region, null while no canvas is shown. */
  public RectF canvasRect;
  public boolean acceptFarthest;
  public CanvasMode canvasMode;
  public boolean stylusConnected;
  public AsrEngine asrEngine;
  public PermissionsPlugin permissionsPlugin;
  public DocumentPicker documentPicker;
  public PickerState imagePicker;
  /** Native stroke sessions: the canvas' pen events are journaled and fed to libdavinci. */
  public StrokeSessionManager strokeSessions;
  /** Builds the native mesh previews off the UI thread. */
  public HandlerThread previewThread;
  public AudioRecorderPlugin audioRecorder;
  private InputDeviceChangeListener inputDeviceListener;
  public PaywallNativeController paywallController;
  /** The eraser footprint over the canvas, made on first show. */
  public EraserCursor eraserCursor;
  /** Runs the canvas channel's slow jobs (captures, memory figures) off the UI thread. */
  private final ExecutorService canvasExecutor = Executors.newSingleThreadExecutor();
  private ControllableInsetsListener insetsListener;

  /** Pending createUnderlay requests. */
  public static final class RequestTracker {
    public final LinkedHashMap<Long, PendingRequest> requests = new LinkedHashMap<>();
  }

  @Override
  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    super.configureFlutterEngine(flutterEngine);
    BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
    methodChannel = new MethodChannel(messenger, CANVAS_CHANNEL);
    debugChannel = new MethodChannel(messenger, DEBUG_CHANNEL);
    AppLogger.channel = new MethodChannel(messenger, LOG_CHANNEL);
    AsrEngine asr = new AsrEngine(this, new EngineConfig());
    asrEngine = asr;
    new MethodChannel(messenger, ASR_CHANNEL).setMethodCallHandler(new ChannelHandler(0, asr));
    new EventChannel(messenger, ASR_EVENTS_CHANNEL).setStreamHandler(new EventChannel.StreamHandler() {
      @Override
      public void onListen(Object arguments, EventChannel.EventSink events) {
        asr.eventSink = events;
      }

      @Override
      public void onCancel(Object arguments) {
        asr.eventSink = null;
      }
    });
    new MethodChannel(messenger, DISTRIBUTION_CHANNEL)
        .setMethodCallHandler(new ChannelHandler(1, new ChannelHolder(this, flutterEngine)));
    new MethodChannel(messenger, SHARE_CHANNEL)
        .setMethodCallHandler(new ChannelHandler(4, new ImageShareCache(this, flutterEngine)));
    AppContextHolder appContext = new AppContextHolder(this, flutterEngine);
    new MethodChannel(messenger, PENDING_IMPORTS_CHANNEL).setMethodCallHandler(new ChannelHandler(5, appContext));
    new MethodChannel(messenger, SYNC_TIP_CHANNEL).setMethodCallHandler(new CallbackHandler(0, appContext));
    documentPicker = new DocumentPicker(this, flutterEngine);
    new MethodChannel(messenger, IMPORT_PICKER_CHANNEL).setMethodCallHandler(new PickerMethodHandler(documentPicker, 0));
    new MethodChannel(messenger, PDF_PICKER_CHANNEL).setMethodCallHandler(new PickerMethodHandler(documentPicker, 1));
    imagePicker = new PickerState(this, flutterEngine);
    new MethodChannel(messenger, IMAGE_PICKER_CHANNEL).setMethodCallHandler(new ChannelHandler(6, imagePicker));
    permissionsPlugin = new PermissionsPlugin(this);
    new MethodChannel(messenger, PERMISSIONS_CHANNEL).setMethodCallHandler(new ChannelHandler(27, permissionsPlugin));
    // After a grant, imports queued by CydeLiaReceiverActivity may go on.
    PrivacyConsentPlugin privacy = new PrivacyConsentPlugin(this, () -> Unit.INSTANCE, () -> {
      ActivityGuard.setMainReady(true);
      return Unit.INSTANCE;
    });
    new MethodChannel(messenger, PRIVACY_CONSENT_CHANNEL).setMethodCallHandler(new ChannelHandler(2, privacy));
    // Ink pipeline: the GL overlay, the mesh preview and the native stroke sessions.
    // GLES 3.0, which the stroke renderer needs, has derivatives in its core shading language.
    NativeMeshGlCapabilities glCapabilities = new NativeMeshGlCapabilities(true);
    // The front-buffer layer uses SurfaceControl, from API 29.
    inkRenderer = () -> Build.VERSION.SDK_INT >= 29;
    glOverlay = new FrontBufferedCompositor(this, new ink.render.ChannelHandler(this, 6),
        new CydeLiaHandler(2, this, MainActivity.class, "commitSurfaceRequest",
            "commitSurfaceRequest(Lcom/obnevio/gaganote/MainActivity;JJ)V", 0, 0, 6),
        new CydeLiaHandler(2, this, MainActivity.class, "commitSurfaceRequest",
            "commitSurfaceRequest(Lcom/obnevio/gaganote/MainActivity;JJ)V", 0, 0, 8));
    underlayRequest = new MeshInkPreview(new ActivityCallback(this, 11), new ActivityCallback(this, 12),
        new ink.render.ChannelHandler(this, 4),
        new CydeLiaHandler(2, this, MainActivity.class, "commitSurfaceRequest",
            "commitSurfaceRequest(Lcom/obnevio/gaganote/MainActivity;JJ)V", 0, 0, 5),
        new DispatchFunction(17, this, glCapabilities), new DispatchFunction(17, this, glCapabilities),
        glCapabilities.derivativesSupported, new ActivityCallback(this, 19));
    previewThread = new HandlerThread("ink-preview");
    previewThread.start();
    strokeSessions = new StrokeSessionManager(new StrokeIngestBridge(), new CanvasDrawTask(0, this), underlayRequest,
        new ActivityCallback(this, 16), new ActivityCallback(this, 13), new ActivityCallback(this, 17),
        new ActivityCallback(this, 18), new MethodChannelDispatcher(previewThread.getLooper()),
        new MethodChannelDispatcher(Looper.getMainLooper()), new FieldHolder(null, null, new LinkedHashMap<>(), 0));
    // Audio recording: the method channel, then the PCM chunks and the level and error events.
    audioRecorder = new AudioRecorderPlugin(this);
    new MethodChannel(messenger, RECORDER_CHANNEL).setMethodCallHandler(audioRecorder);
    new EventChannel(messenger, RECORDER_PCM_CHANNEL).setStreamHandler(new RecordStreamHandler(audioRecorder, 0));
    new EventChannel(messenger, RECORDER_EVENTS_CHANNEL).setStreamHandler(new RecordStreamHandler(audioRecorder, 1));
    // Paywall and payments
    paywallController = new PaywallNativeController(this);
    paywallController.channel = new MethodChannel(messenger, PAYWALL_CHANNEL);
    paywallController.channel.setMethodCallHandler(paywallController);
    new MethodChannel(messenger, PAYMENT_CHANNEL).setMethodCallHandler(new PaymentMethodHandler(this));
    // Canvas: underlay, capture, refresh rate, memory, clipboard images, system UI, eraser cursor,
    // the canvas state the pen strokes are journaled by, and stroke binding.
    methodChannel.setMethodCallHandler(this::onCanvasMethodCall);
    // Sign-in and accounts: the yxarc_flutter plugin, with its method channel and the FlutterAuthApi channels.
    flutterEngine.getPlugins().add(new app.auth.YxarcPlugin());
    // Orientation lock, native ink and the renderer policy.
    new ActivityCallback(this, 7).invoke();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    instanceCount++;
    settingsHolder.value = Boolean.FALSE;
    StallWatchdogHolder.reportFile = new ReportFile(this);
    // Stall watchdog: main-thread stalls are reported under files/diag/ and journalled in LOCK.
    StallWatchdogHolder.INSTANCE.stop();
    StallWatchdogHolder.watchdog = new StallWatchdog(StallWatchdogHolder.LOCK, StallWatchdogHolder.reportFile);
    StallWatchdogHolder.watchdog.start();
    super.onCreate(savedInstanceState);
    new ActivityCallback(this, 15).invoke();
    realInkBackend = new InkRenderer(this);
    penPredictor = new PenPredictorFactory(getWindow().getDecorView());
    refreshRateController = new RefreshRateController(this, new ActivityCallback(this, 2),
        new ink.render.ChannelHandler(this, 5), new ActivityCallback(this, 20), new ActivityCallback(this, 21), null);
    underlayHost = newUnderlay();
    View content = findViewById(android.R.id.content);
    content.addOnLayoutChangeListener(new LayoutGateListener(1, this));
    content.getViewTreeObserver().addOnPreDrawListener(new PreDrawGateListener(1, this));
    inputDeviceListener = new InputDeviceChangeListener(this);
    getSystemService(InputManager.class).registerInputDeviceListener(inputDeviceListener, mainHandler);
    if (Build.VERSION.SDK_INT >= 30) {
      WindowInsetsController controller = getWindow().getInsetsController();
      if (controller != null) {
        insetsListener = new ControllableInsetsListener(this);
        controller.addOnControllableInsetsChangedListener(insetsListener);
      }
    }
    mainHandler.post(new MainActivityTask(this, 0));
    notifyStylusConnected(this);
    handleExternalImport(getIntent());
  }

  @Override
  protected void onStart() {
    super.onStart();
    started = true;
    ensureOrientationListener();
    orientationListener.enable();
    RefreshRateController controller = refreshRateController;
    if (controller != null) {
      if (!controller.registered && controller.displayManager != null) {
        controller.displayManager.registerDisplayListener(controller, controller.handler);
        controller.registered = true;
      }
      controller.handleAction(controller.eventDispatcher.resolveAction(SurfaceLifecycleEvent.START, null));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    RefreshRateController controller = refreshRateController;
    if (controller != null) {
      controller.handleAction(controller.eventDispatcher.resolveAction(SurfaceLifecycleEvent.RESUME, null));
    }
    mainHandler.post(new MainActivityTask(this, 1));
    AsrEngine asr = asrEngine;
    if (asr != null) {
      // Wakes a capture waiting for the host to come back.
      synchronized (asr.pauseLock) {
        asr.hostResumed = true;
        asr.pauseLock.notifyAll();
      }
    }
    ActivityGuard.setMainReady(true);
  }

  @Override
  protected void onPause() {
    AsrEngine asr = asrEngine;
    if (asr != null) {
      asr.hostResumed = false;
    }
    super.onPause();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      RefreshRateController controller = refreshRateController;
      if (controller != null) {
        controller.handleAction(controller.eventDispatcher.resolveAction(SurfaceLifecycleEvent.FOCUS, null));
      }
      mainHandler.post(new MainActivityTask(this, 2));
    }
  }

  @Override
  protected void onStop() {
    started = false;
    OrientationEventListener listener = orientationListener;
    if (listener != null) {
      listener.disable();
    }
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    ActivityGuard.setMainReady(false);
    ActivityGuard.activities.remove(this);
    StallWatchdogHolder.INSTANCE.stop();
    getSystemService(InputManager.class).unregisterInputDeviceListener(inputDeviceListener);
    if (insetsListener != null && Build.VERSION.SDK_INT >= 30) {
      getWindow().getInsetsController().removeOnControllableInsetsChangedListener(insetsListener);
    }
    // Native ink off, refresh-rate controller disposed, orientation listener off, underlay disposed.
    new ActivityCallback(this, 8).invoke();
    underlayHost = null;
    canvasExecutor.shutdown();
    FrontBufferedCompositor overlay = glOverlay;
    if (overlay != null) {
      overlay.releaseInternal(true);
    }
    if (previewThread != null) {
      previewThread.quitSafely();
    }
    if (CanvasPresentationBridge.host != null && CanvasPresentationBridge.host.activity == this) {
      CanvasPresentationBridge.host = null;
    }
    if (CanvasRotationAckBridge.host != null && CanvasRotationAckBridge.host.activity == this) {
      CanvasRotationAckBridge.host = null;
    }
    super.onDestroy();
  }

  /** The canvas' pen events go to the native stroke sessions before the Flutter view gets them. */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    StrokeSessionManager sessions = strokeSessions;
    if (sessions != null) {
      // Each journaled stroke's predictor (in the sessions' prediction store) records its events:
      // a new stroke's first one once the stroke is opened, the others before the sessions act on
      // them, as a terminal event resets the predictor.
      Map<Long, StrokeSession> predictions = (Map<Long, StrokeSession>) sessions.predictionStore.third;
      Long strokeId = sessions.pointerToStroke.get(event.getPointerId(event.getActionIndex()));
      StrokeSession prediction = strokeId != null ? predictions.get(strokeId) : null;
      boolean down = event.getActionMasked() == MotionEvent.ACTION_DOWN;
      if (!down && prediction != null && prediction.geometry != null) {
        prediction.geometry.record(event);
      }
      if (sessions.routeInput(motionSnapshot(event)) == JournalMode.JOURNALED && down) {
        prediction = new StrokeSession();
        prediction.geometry = (RealPointPredictor) new ActivityCallback(this, 9).invoke();
        predictions.put(sessions.nextStrokeId - 1L, prediction);
        if (prediction.geometry != null) {
          prediction.geometry.record(event);
        }
      }
    }
    return super.dispatchTouchEvent(event);
  }

  /** The event's acting pointer with its samples, the historical ones first. */
  private static NativeMotionSnapshot motionSnapshot(MotionEvent event) {
    int index = event.getActionIndex();
    MotionType type;
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN: type = MotionType.DOWN; break;
      case MotionEvent.ACTION_MOVE: type = MotionType.MOVE; break;
      case MotionEvent.ACTION_UP: type = MotionType.UP; break;
      case MotionEvent.ACTION_CANCEL: type = MotionType.CANCEL; break;
      case MotionEvent.ACTION_POINTER_DOWN: type = MotionType.POINTER_DOWN; break;
      case MotionEvent.ACTION_POINTER_UP: type = MotionType.POINTER_UP; break;
      default: type = MotionType.OTHER;
    }
    float maxPressure = MotionRangeCache.getPressureMax(event.getDeviceId());
    List<NativeRawSample> samples = new ArrayList<>();
    // sampleFromEvent takes the pointer index first, then the history position (-1 for now).
    for (int h = 0; h < event.getHistorySize(); h++) {
      samples.add(StrokeSessionManager.sampleFromEvent(event, index, h, maxPressure));
    }
    samples.add(StrokeSessionManager.sampleFromEvent(event, index, -1, maxPressure));
    return new NativeMotionSnapshot(type, event.getPointerId(index), event.getToolType(index), event.getEventTime(),
        event.getX(index), event.getY(index), samples, event.getPointerCount(),
        (event.getFlags() & MotionEvent.FLAG_CANCELED) != 0, event.getDeviceId());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    handleExternalImport(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    PickerState images = imagePicker;
    if (requestCode == 18338 && images != null && images.pendingResult != null) {
      MethodChannel.Result result = images.pendingResult;
      boolean allowVideo = images.allowVideo;
      int limit = images.selectionLimit;
      images.pendingResult = null;
      List<Uri> uris = new ArrayList<>();
      if (resultCode == RESULT_OK && data != null) {
        ClipData clip = data.getClipData();
        if (clip != null) {
          for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) {
            Uri uri = clip.getItemAt(i).getUri();
            if (uri != null) {
              uris.add(uri);
            }
          }
        } else if (data.getData() != null) {
          uris.add(data.getData());
        }
      }
      // The picked images are copied off the UI thread; PickerTask posts the reply back to it.
      if (limit > 1) {
        images.executor.execute(new PickerTask(uris, images, allowVideo, result));
      } else if (uris.isEmpty()) {
        // Cancelled: nothing was picked.
        result.success(null);
      } else {
        images.executor.execute(new PickerTask(images, uris.get(0), allowVideo, result));
      }
      return;
    }
    DocumentPicker picker = documentPicker;
    if ((requestCode == 18339 || requestCode == 18337) && picker != null && picker.pendingResult != null) {
      MethodChannel.Result result = picker.pendingResult;
      PickerMode mode = picker.pendingMode;
      ImportPickerCandidates candidates = picker.pendingCandidates;
      picker.pendingResult = null;
      picker.pendingMode = null;
      picker.pendingCandidates = null;
      Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
      if (uri == null) {
        // Cancelled: nothing was picked.
        result.success(null);
        return;
      }
      // The document is copied off the UI thread; the reply is posted back to it.
      picker.executor.execute(new DispatchRunnable(picker, uri, mode, candidates, result, 1));
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionsPlugin plugin = permissionsPlugin;
    if (plugin != null) {
      plugin.onRequestPermissionsResult(requestCode);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    commitRotationGeometry(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    // Paywall: the dialog takes the new window size.
    if (paywallController != null) {
      paywallController.runOnMainThread(new DispatchFunction(18, paywallController,
          newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE));
    }
  }

  private CanvasUnderlay newUnderlay() {
    return new CanvasUnderlay(this, new UnderlayResizedCallback(this), new SurfaceDestroyedHandler(this),
        new CanvasRedrawHandler(this), new UnderlayHintForwarder(this), new UnderlayFallbackNotifier(this));
  }

  /** The canvas channel's inbound calls from the Dart side, one method per job. */
  private void onCanvasMethodCall(MethodCall call, MethodChannel.Result result) {
    switch (call.method) {
      case "createUnderlay":
        createUnderlay(call, result);
        break;
      case "cancelUnderlayCreate":
        result.success(cancelUnderlayCreate(((Number) call.argument("requestId")).longValue()));
        break;
      case "releaseUnderlay":
        result.success(releaseUnderlay());
        break;
      case "captureUnderlay":
        CanvasUnderlay underlay = underlayHost;
        if (underlay == null) {
          result.success(null);
        } else {
          canvasExecutor.execute(new CaptureTask(this, underlay, call, result)::invoke);
        }
        break;
      case "getCanvasRefreshRate":
        RefreshRateController controller = refreshRateController;
        result.success(controller != null ? controller.currentSnapshot(false).toMap() : null);
        break;
      case "getMemoryStats":
        canvasExecutor.execute(new MemoryStatsTask(this, (io.flutter.plugin.common.a) result)::invoke);
        break;
      case "getGpuMemoryInfo":
        canvasExecutor.execute(new MainActivityStatsTask(this, (io.flutter.plugin.common.a) result)::invoke);
        break;
      case "clearClipboardImage":
        mainHandler.post(new ClipboardImageTask(result, this, 0));
        break;
      case "readClipboardImage":
        mainHandler.post(new ClipboardImageTask(result, this, 1));
        break;
      case "copyImageBytesToClipboard":
        mainHandler.post(new TaskRunner(result, this, (byte[]) call.argument("bytes")));
        break;
      case "copyImagePathToClipboard":
        mainHandler.post(new TaskRunner(result, this, (String) call.argument("path")));
        break;
      case "isFoldDevice":
        result.success(FoldScreenUtils.isFoldDevice(this));
        break;
      case "updateSystemUi":
        updateSystemUi();
        result.success(null);
        break;
      case "showEraserCursor":
        showEraserCursor(((Number) call.argument("x")).floatValue(), ((Number) call.argument("y")).floatValue(),
            ((Number) call.argument("radius")).floatValue());
        result.success(null);
        break;
      case "setCanvasRect":
        // The region the canvas takes on screen, or null while no canvas is shown.
        canvasRect = call.arguments == null ? null : new RectF(floatArgument(call, "left"),
            floatArgument(call, "top"), floatArgument(call, "right"), floatArgument(call, "bottom"));
        result.success(null);
        break;
      case "setInkMode":
        inkMode = Boolean.TRUE.equals(call.arguments);
        result.success(null);
        break;
      case "setCanvasFocused":
        canvasFocused = Boolean.TRUE.equals(call.arguments);
        result.success(null);
        break;
      case "setAcceptFarthest":
        acceptFarthest = Boolean.TRUE.equals(call.arguments);
        result.success(null);
        break;
      case "bindStroke":
        result.success(bindStroke(call));
        break;
      case "hideEraserCursor":
        EraserCursor cursor = eraserCursor;
        if (cursor != null) {
          mainHandler.post(new EraserCursorTask(cursor, 1));
        }
        result.success(null);
        break;
      default:
        result.notImplemented();
    }
  }

  /**
   * Creates the underlay surface for a request, answered once the surface has a native window:
   * at once when it has one already, "deferred" when an earlier request still waits for the same
   * surface (its window then comes as onUnderlayResized on the debug channel), else when it arrives.
   */
  private void createUnderlay(MethodCall call, MethodChannel.Result result) {
    long requestId = ((Number) call.argument("requestId")).longValue();
    CanvasUnderlay underlay = underlayHost;
    if (underlay == null) {
      underlay = newUnderlay();
      underlayHost = underlay;
    }
    boolean shared = false;
    for (PendingRequest pending : requestTracker.requests.values()) {
      shared |= !pending.replied;
    }
    boolean created = underlay.surfaceView == null;
    setWindowTransparent(true);
    underlay.ensureSurface();
    requestTracker.requests.put(requestId, new PendingRequest(new EvictEntry(underlay, requestId),
        new ReleaseUnderlayTask(this, underlay, created, requestId), new SurfaceCreateCancelAction(result, requestId)));
    CreateUnderlayCallback callback = new CreateUnderlayCallback(this, requestId, result);
    CanvasUnderlaySnapshot snapshot = underlay.currentResult();
    if (snapshot != null) {
      callback.invoke(new Ready(snapshot));
    } else if (shared) {
      callback.invoke(SharedMarker.SHARED);
    } else {
      underlay.listeners.entries.put(requestId, callback);
    }
  }

  /**
   * Cancels a create request: an unanswered one gets SURFACE_CREATE_CANCELLED, and a surface made
   * for it is disposed. False for an unknown request id.
   */
  private boolean cancelUnderlayCreate(long requestId) {
    PendingRequest pending = requestTracker.requests.remove(requestId);
    if (pending == null) {
      return false;
    }
    pending.cancelPending.invoke();
    if (!pending.replied) {
      pending.replied = true;
      pending.replyCancelled.invoke();
    }
    pending.cleanup.invoke();
    return true;
  }

  /** Disposes the underlay; requests still waiting for it are cancelled. False when there is none. */
  private boolean releaseUnderlay() {
    CanvasUnderlay underlay = underlayHost;
    if (underlay == null) {
      return false;
    }
    for (Long requestId : new ArrayList<>(requestTracker.requests.keySet())) {
      cancelUnderlayCreate(requestId);
    }
    if (underlayHost == underlay) {
      underlay.dispose();
      underlayHost = null;
      setWindowTransparent(false);
    }
    return true;
  }

  private static float floatArgument(MethodCall call, String key) {
    return ((Number) call.argument(key)).floatValue();
  }

  /**
   * Binds an opened stroke (androidStrokeId) to its native session under the Dart side's token
   * (tokenId, documentSessionEpoch, generation, strokeGuid), with its input transform
   * (devicePixelRatio, originX, originY), an optional display transform (matrixScale, matrixTx,
   * matrixTy), the backend's code, whether prediction is wanted and the defaults mask.
   */
  private Map<String, Object> bindStroke(MethodCall call) {
    StrokeTokenAddress token = new StrokeTokenAddress(((Number) call.argument("tokenId")).longValue(),
        ((Number) call.argument("documentSessionEpoch")).longValue(),
        ((Number) call.argument("generation")).longValue(), (String) call.argument("strokeGuid"));
    NativeMeshDisplayTransform display = call.hasArgument("matrixScale")
        ? new NativeMeshDisplayTransform(floatArgument(call, "matrixScale"), floatArgument(call, "matrixTx"),
            floatArgument(call, "matrixTy"))
        : NativeMeshDisplayTransform.IDENTITY;
    StrokeBackendKind backend = ((Number) call.argument("backend")).intValue() == StrokeBackendKind.WGPU.code
        ? StrokeBackendKind.WGPU : StrokeBackendKind.NATIVE_MESH;
    NativeMeshBindAck ack = StrokeSessionManager.bindStroke(strokeSessions,
        ((Number) call.argument("androidStrokeId")).longValue(), token,
        new NativeInputTransform(floatArgument(call, "devicePixelRatio"), floatArgument(call, "originX"),
            floatArgument(call, "originY")),
        display, backend, Boolean.TRUE.equals(call.argument("prediction")),
        ((Number) call.argument("defaultsMask")).intValue());
    // A bound stroke's surface, retired when the overlay or the preview commits it (commitSurfaceRequest),
    // and a stroke the managed canvas waits to see in a frame before it clears the overlay.
    if (ack.bound) {
      activeSurfaces.put(ack.androidStrokeId, token);
      CanvasUnderlay underlay = underlayHost;
      if (underlay != null && underlay.presenter != null) {
        underlay.presenter.settings.beginStroke(token.strokeGuid);
      }
    }
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("bound", ack.bound);
    answer.put("androidStrokeId", ack.androidStrokeId);
    answer.put("acceptedThroughSampleSeq", ack.acceptedThroughSampleSeq);
    return answer;
  }

  /** Moves the eraser ring to (x, y) with the given radius, attaching its surface on first use. */
  private void showEraserCursor(float x, float y, float radius) {
    EraserCursor cursor = eraserCursor;
    if (cursor == null) {
      cursor = new EraserCursor(this);
      eraserCursor = cursor;
    }
    cursor.x = x;
    cursor.y = y;
    cursor.radius = radius;
    EraserCursor shown = cursor;
    mainHandler.post(new EraserCursorTask(shown, 0));
    mainHandler.post(() -> {
      if (shown.surface != null) {
        shown.surface.invalidate();
      }
    });
  }

  /** Hands the id of an import staged by CydeLiaReceiverActivity to the Dart side. */
  private void handleExternalImport(Intent intent) {
    String importId = intent != null ? intent.getStringExtra(EXTRA_EXTERNAL_IMPORT_ID) : null;
    if (importId == null || importId.isEmpty()) {
      return;
    }
    intent.removeExtra(EXTRA_EXTERNAL_IMPORT_ID);
    MethodChannel channel = methodChannel;
    if (channel != null) {
      channel.invokeMethod("onExternalImport", Collections.singletonMap("importId", importId), null);
    }
  }

  /**
   * The configuration now has the orientation the current rotation request targets: the request
   * gets its geometry epoch and the Flutter frame gate the size it waits for.
   */
  private void commitRotationGeometry(boolean landscape) {
    View content = findViewById(android.R.id.content);
    int width = content != null ? content.getWidth() : 0;
    int height = content != null ? content.getHeight() : 0;
    // The content view still has the old layout: the flip swaps its sides.
    if (width > 0 && height > 0 && (width > height) != landscape) {
      rotationState.expectedWidth = height;
      rotationState.expectedHeight = width;
    }
    RedrawState redraw = rotationSession;
    synchronized (redraw) {
      CanvasRotationSession request = redraw.currentRequest;
      if (request == null || request.geometryEpoch != null || request.targetLandscape != landscape) {
        return;
      }
      CanvasRotationSession committed = new CanvasRotationSession(request.sessionId, request.surfaceEpoch,
          request.targetLandscape, request.targetWindowWidth, request.targetWindowHeight, redraw.epochCounter++);
      redraw.currentRequest = committed;
      redraw.eventSink.invoke(new ConfigurationCommitted(committed));
    }
  }

  public ClipboardManager getClipboardManager() {
    return (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
  }

  /** The current window size in pixels, as (width, height). */
  public Pair<Integer, Integer> windowSize() {
    if (Build.VERSION.SDK_INT >= 30) {
      Rect bounds = getWindowManager().getCurrentWindowMetrics().getBounds();
      return new Pair<>(bounds.width(), bounds.height());
    }
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
    return new Pair<>(metrics.widthPixels, metrics.heightPixels);
  }

  /** A system property, or "" when it is unset or can't be read. */
  public static String readDebugProperty(MainActivity activity, String key) {
    try {
      Object value =
          Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
      return value != null ? value.toString() : "";
    } catch (ReflectiveOperationException e) {
      return "";
    }
  }

  /** This process's memory figures in kB, graphics (GPU) memory among them. */
  public static Map<String, Object> readGpuMemoryInfo(MainActivity activity) {
    Debug.MemoryInfo info = new Debug.MemoryInfo();
    Debug.getMemoryInfo(info);
    LinkedHashMap<String, Object> stats = new LinkedHashMap<>();
    stats.put("graphicsKb", parseKb(info.getMemoryStat("summary.graphics")));
    stats.put("totalPssKb", (long) info.getTotalPss());
    stats.put("totalRssKb", (long) info.getTotalRss());
    return stats;
  }

  private static long parseKb(String value) {
    try {
      return value != null ? Long.parseLong(value.trim()) : 0L;
    } catch (NumberFormatException e) {
      return 0L;
    }
  }

  /** Re-scans the input devices for a stylus and tells the Dart side when that changed. */
  public static void notifyStylusConnected(MainActivity activity) {
    boolean connected = false;
    for (int id : InputDevice.getDeviceIds()) {
      InputDevice device = InputDevice.getDevice(id);
      if (device != null && device.isEnabled() && device.supportsSource(InputDevice.SOURCE_STYLUS)) {
        connected = true;
        break;
      }
    }
    if (connected == activity.stylusConnected) {
      return;
    }
    activity.stylusConnected = connected;
    MethodChannel channel = activity.methodChannel;
    if (channel != null) {
      channel.invokeMethod("onStylusConnectionChanged", Collections.singletonMap("connected", connected), null);
    }
  }

  /**
   * Commits the surface request of a closed or failed native stroke: its surface is retired when
   * the generation still matches (0 stands for the surface's own generation).
   */
  public static void commitSurfaceRequest(MainActivity activity, long surfaceId, long generation) {
    StrokeTokenAddress address = activity.activeSurfaces.get(surfaceId);
    if (address == null) {
      return;
    }
    new DelayedTask(activity, surfaceId, generation != 0L ? generation : address.generation, 1).run();
  }

  /** Lays the app out edge to edge, under transparent system bars. */
  public void updateSystemUi() {
    Window window = getWindow();
    if (Build.VERSION.SDK_INT >= 30) {
      window.setDecorFitsSystemWindows(false);
    } else {
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
    window.setStatusBarColor(Color.TRANSPARENT);
    window.setNavigationBarColor(Color.TRANSPARENT);
  }

  /** Makes the window background transparent, so the canvas under the Flutter view shows. */
  public void setWindowTransparent(boolean transparent) {
    getWindow().setBackgroundDrawableResource(
        transparent ? android.R.color.transparent : android.R.color.white);
  }

  /** Logs how long the rotation redraw took since it was requested. */
  public void reportRotationRedraw() {
    long elapsedNanos = System.nanoTime() - rotationStartNanos;
    AppLogger.info("canvasRotation: redraw reported",
        Collections.singletonMap("elapsedMs", elapsedNanos / 1_000_000.0), 4);
  }

  /** Rotation events go to native code only while it has the presentation authority. */
  public boolean isCanvasRotationEnabled() {
    return nativeInkEnabled && presentationAuthority.getValue();
  }

  /** Gates the native gap-cover and freeze-frame callbacks. */
  public boolean isPresentationReady() {
    CanvasUnderlay underlay = underlayHost;
    return isCanvasRotationEnabled() && underlay != null && !underlay.disposed;
  }

  /**
   * A rotation redraw acknowledgement (native or immediate). It completes the pending redraw, or
   * is kept as the pending move until the redraw is requested. May run off the UI thread.
   */
  public void notifyRotationAck(long sessionId, long surfaceEpoch, long geometryEpoch, long committedFrameId,
      String source) {
    RedrawState redraw = rotationSession;
    boolean completed;
    synchronized (redraw) {
      completed = redraw.completeRedraw(sessionId, surfaceEpoch, geometryEpoch, committedFrameId);
      if (completed) {
        redraw.committedMove = new CanvasRotationRedrawAck(sessionId, surfaceEpoch, geometryEpoch, committedFrameId);
      }
    }
    AppLogger.info("canvasRotation: redraw ack", kotlin.collections.MapsKt.mapOf(new Pair[] {
        new Pair("source", source),
        new Pair("sessionId", sessionId),
        new Pair("geometryEpoch", geometryEpoch),
        new Pair("completed", completed)
    }), 4);
  }

  /** Native rotation deadline: the session is cancelled at the deadline unless it finished. */
  public void onRotationDeadline(long sessionId, long deadlineElapsedNanos, int height) {
    long delayMs = Math.max(0L, (deadlineElapsedNanos - SystemClock.elapsedRealtimeNanos()) / 1_000_000L);
    DeferredTask task = new DeferredTask(this, sessionId, 2);
    mainHandler.postDelayed(task::invoke, delayMs);
  }

  /** Redraws the canvas view (idle ticker). */
  public void invalidateCanvasView() {
    CanvasUnderlay underlay = underlayHost;
    SurfaceView view = underlay != null ? underlay.surfaceView : null;
    if (view != null) {
      view.invalidate();
    }
  }

  /** Retained frames need SurfaceControl buffers (API 31). */
  public boolean supportsRetainedFrame() {
    return Build.VERSION.SDK_INT >= 31;
  }

  /**
   * The window follows the sensor in all four orientations while the user allows auto-rotate;
   * AutoRotateListener prepares the canvas for the same turns.
   */
  public void updateOrientationLock() {
    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_FULL_USER) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
    }
  }

  /**
   * Installs the native bridge hosts. Native ink is on only when libdavinci took the presentation
   * bridge; without it the app runs on the Java renderers.
   */
  public void initNativeInk() {
    try {
      CanvasPresentationBridge.INSTANCE.setHost(new PresentationHost(this));
      CanvasRotationAckBridge.host = new RotationAckHost(this);
      if (!CanvasRotationAckBridge.nativeReady) {
        CanvasRotationAckBridge.nativeReady =
            CanvasRotationAckBridge.INSTANCE.nInstallRotationAckBridge(CanvasRotationAckBridge.class);
      }
      nativeInkEnabled = CanvasPresentationBridge.nativeReady;
    } catch (LinkageError e) {
      nativeInkEnabled = false;
      AppLogger.error("nativeInk: davinci unavailable", null, e, 10);
    }
  }

  public void ensureOrientationListener() {
    if (orientationListener == null) {
      orientationListener = new AutoRotateListener(this);
    }
  }

  /** Reads the stored Flutter renderer choice; without one the default is Impeller. */
  public void resolveRenderingPolicy(boolean refresh) {
    if (canvasMode != null && !refresh) {
      return;
    }
    CanvasMode mode = systemBarsState.getValue().resolveMode();
    canvasMode = mode != null ? mode : CanvasMode.IMPELLER;
    AppLogger.info("flutterEngine: renderer policy", Collections.singletonMap("mode", canvasMode.key), 4);
  }

  /** Turns composed native ink on or off; returns whether it is on. */
  public boolean composeNativeInk(boolean enable) {
    if (enable && !nativeInkEnabled) {
      initNativeInk();
    } else if (!enable) {
      nativeInkEnabled = false;
    }
    return nativeInkEnabled;
  }

  /**
   * Asks the display to run the surface at the given frame rate: the underlay's own surface through
   * a SurfaceControl transaction (API 31), any other surface directly.
   */
  public void applyRefreshRateHint(Surface surface, float hz) {
    CanvasUnderlay underlay = underlayHost;
    SurfaceView view = underlay != null ? underlay.surfaceView : null;
    if (Build.VERSION.SDK_INT >= 31 && view != null && view.getHolder().getSurface() == surface
        && surface.isValid() && view.getSurfaceControl() != null) {
      SurfaceControl.Transaction transaction = new SurfaceControl.Transaction();
      FrameRateSetter.INSTANCE.setFrameRate(transaction, view.getSurfaceControl(), hz,
          Surface.FRAME_RATE_COMPATIBILITY_DEFAULT, Surface.CHANGE_FRAME_RATE_ONLY_IF_SEAMLESS);
      transaction.apply();
    } else if (Build.VERSION.SDK_INT >= 30 && surface != null && surface.isValid()) {
      surface.setFrameRate(hz, Surface.FRAME_RATE_COMPATIBILITY_DEFAULT);
    }
  }

  /** Gives a new underlay SurfaceView the refresh rate the controller selected. */
  public void applyCanvasRefreshRateHint(SurfaceView view) {
    RefreshRateController controller = refreshRateController;
    CanvasDisplayMode mode = controller != null ? controller.selectedMode : null;
    if (mode != null && mode.refreshRateHz > 0f) {
      RefreshRateController.updateSystemFrameRateHint(view, mode.refreshRateHz);
    }
  }

  /** Drops the GL overlay's ink resources after the managed surface changed size. */
  public void releaseInkResources() {
    FrontBufferedCompositor overlay = glOverlay;
    if (overlay != null) {
      overlay.clearAll("managedSurfaceChanged");
    }
  }
}
