/*
 * Receives external import intents and turns each into a CydeLiaRequest through the stager. Each
 * request is either staged at once, when ActivityGuard reports the main activity ready, or held in
 * pendingRequests while MainActivity is launched. Started imports sit in failedImports by request
 * id until finishImport runs. finishImport shows an error toast or opens MainActivity with the new
 * import id, drains held requests, and finishes the activity once both maps are empty.
 * onSaveInstanceState writes both maps' requests into the bundle and onCreate rebuilds them, while
 * onDestroy detaches this activity's subscribers from the shared session store.
 */
package com.obnevio.gaganote.cydelia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.asr.DispatchLambda;
import app.asr.LazyValueSupplier;
import app.cydelia.CydeLiaHandle;
import app.cydelia.CydeLiaHandler;
import app.cydelia.CydeLiaRequest;
import app.cydelia.ExternalImports;
import app.cydelia.ImportConfigSupplier;
import app.cydelia.ImportRuntime;
import app.cydelia.ImportSession;
import app.cydelia.ImportSessionStore;
import app.cydelia.ImportSubscription;
import app.cydelia.ImportTooLargeException;
import app.cydelia.PendingImport;
import app.cydelia.RequestFromIntent;
import app.cydelia.StageBusy;
import app.cydelia.StageResult;
import app.cydelia.StageStarted;
import app.cydelia.StageUnsupported;

import app.log.AppLogger;

import app.player.ResourceManager;

import kotlin.Pair;
import kotlin.Result;

import com.obnevio.gaganote.MainActivity;
import com.obnevio.gaganote.R;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.guard.ActivityGuard;

import kotlin.jvm.internal.Intrinsics;

public final class CydeLiaReceiverActivity extends Activity {
  /** Read by ActionRunnable kind 5 before it drains the queue; the value is not used. */
  public static int flags;
  /**
   * Wired up in onCreate: state is the shared ImportRuntime.store, cache turns a config and an
   * intent into a request, and config supplies that config.
   */
  public ResourceManager stager;
  /**
   * Holds each import that subscribe started, keyed by request id, until finishImport removes it.
   */
  public final LinkedHashMap<String, CydeLiaHandle> failedImports = new LinkedHashMap<>();
  // Requests held back until MainActivity is ready to take them.
  public final LinkedHashMap<String, CydeLiaRequest> pendingRequests = new LinkedHashMap<>();
  /**
   * Ensures MainActivity is launched once per batch of held requests; drainPendingRequests resets
   * it.
   */
  public boolean mainActivityLaunched;
  /**
   * Registered with ActivityGuard.listeners in onCreate and removed in onDestroy.
   */
  public final LazyValueSupplier listener =
          new LazyValueSupplier(6, this);

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Context appContext = getApplicationContext().getApplicationContext();
    ImportSessionStore pipeline = ImportRuntime.store;
    DispatchLambda contextSupplier = new DispatchLambda(4, appContext);
    ResourceManager assignedStager = new ResourceManager();
    assignedStager.state = pipeline;
    assignedStager.target = contextSupplier;
    assignedStager.cache = RequestFromIntent.INSTANCE;
    assignedStager.config = ImportConfigSupplier.INSTANCE;
    stager = assignedStager;
    ActivityGuard.listeners.add(listener);
    // With no saved state or no stored ids the list is empty, and the launching intent is staged
    // instead.
    Iterable failedImportIds = savedInstanceState != null ? savedInstanceState.getStringArrayList("external_import_request_ids") : null;
    if (failedImportIds == null) failedImportIds = CollectionsKt.emptyList();
    ArrayList<CydeLiaRequest> restoredRequests = new ArrayList<>();
    for (String requestId : (Iterable<String>) failedImportIds) {
      CydeLiaRequest rebuiltRequest;
      if (savedInstanceState != null) {
        String prefix = "external_import_request_".concat(requestId);
        String action = savedInstanceState.getString(prefix.concat("_action"));
        String uri = savedInstanceState.getString(prefix.concat("_uri"));
        String mimeType = savedInstanceState.getString(prefix.concat("_mime"));
        // A SEND action keeps its uri in the shared-uri slot and a VIEW action in the uri slot;
        // any other action gets null in both.
        String sharedUri = Intrinsics.areEqual(action, "android.intent.action.SEND") ? uri : null;
        if (!Intrinsics.areEqual(action, "android.intent.action.VIEW")) uri = null;
        rebuiltRequest = ExternalImports.requestOf(requestId, action, mimeType, sharedUri, uri);
      } else {
        rebuiltRequest = null;
      }
      if (rebuiltRequest != null) restoredRequests.add(rebuiltRequest);
    }
    // Restored requests are subscribed with showToast false, so handleStageResult neither toasts
    // nor finishes during restore.
    if (ActivityGuard.isMainReady(this)) {
      for (CydeLiaRequest restoredRequest : restoredRequests) {
        StageResult result = stager.subscribe(restoredRequest, new CydeLiaHandler(2, this, CydeLiaReceiverActivity.class, "finishImport", "finishImport(Ljava/lang/String;Ljava/lang/Object;)V", 0, 0, 1));
        handleStageResult(result, false);
      }
    } else {
      for (CydeLiaRequest restoredRequest : restoredRequests) {
        pendingRequests.put(restoredRequest.requestId, restoredRequest);
      }
    }
    // The launching intent is staged only when nothing was restored; if requests were restored but
    // none started or is held, the activity finishes.
    if (restoredRequests.isEmpty()) {
      stageIntent(getIntent());
    } else if (failedImports.isEmpty() && pendingRequests.isEmpty()) {
      finish();
    }
    if (!pendingRequests.isEmpty() && !mainActivityLaunched) {
      mainActivityLaunched = true;
      startActivity(new Intent(this, MainActivity.class).addFlags(
              Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }
    // Replacing the intent means a later getIntent sees an empty intent instead of the import that
    // was already handled.
    setIntent(new Intent());
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Each new intent goes through the same staging path as the launching one.
    stageIntent(intent);
    setIntent(new Intent());
  }

  @Override
  public final void onDestroy() {
    ActivityGuard.listeners.remove(listener);
    ResourceManager stager = this.stager;
    Iterable<CydeLiaHandle> remainingHandles = failedImports.values();
    boolean isChangingConfigurations = isChangingConfigurations();
    // Each remaining handle's subscriber is removed from its session under the store lock. On a
    // real destroy the session is also marked closed, but not during a configuration change. A
    // session is removed only when it has an outcome, no subscribers left, and is closed.
    for (CydeLiaHandle handle : remainingHandles) {
      ImportSessionStore stateStore = (ImportSessionStore) stager.state;
      ImportSubscription subscription = handle.subscription;
      synchronized (stateStore.lock) {
        ImportSession session = (ImportSession) ((LinkedHashMap) stateStore.sessions).get(subscription.sessionKey);
        if (session != null) {
          session.subscribers.remove(Long.valueOf(subscription.subscriberId));
          if (!isChangingConfigurations) session.closed = true;
          if (session.outcome != null && session.subscribers.isEmpty() && session.closed) {
            ((LinkedHashMap) stateStore.sessions).remove(subscription.sessionKey);
          }
        }
      }
    }
    // Cleared after detaching so that no handle outlives this activity instance.
    failedImports.clear();
    super.onDestroy();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    Iterable<CydeLiaHandle> failedHandles = failedImports.values();
    Collection<CydeLiaRequest> pendingRequestValues = pendingRequests.values();
    // Started requests come first, then held ones; this order is the order of the saved id list.
    ArrayList<CydeLiaRequest> requests = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(failedHandles, 10));
    for (CydeLiaHandle handle : failedHandles) {
      requests.add(handle.request);
    }
    List<CydeLiaRequest> persistedRequests = CollectionsKt.plus((Collection<CydeLiaRequest>) requests, (Iterable<CydeLiaRequest>) pendingRequestValues);
    ArrayList<String> requestIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(persistedRequests, 10));
    for (CydeLiaRequest request : persistedRequests) {
      requestIds.add(request.requestId);
    }
    // Example: id "r1" is stored in the list, and its fields go under
    // "external_import_request_r1_action", "_mime" and "_uri", which are the keys onCreate reads
    // back.
    outState.putStringArrayList("external_import_request_ids", new ArrayList<>(requestIds));
    for (CydeLiaRequest request : persistedRequests) {
      String prefix = "external_import_request_".concat(request.requestId);
      outState.putString(prefix.concat("_action"), request.action);
      outState.putString(prefix.concat("_mime"), request.mimeType);
      outState.putString(prefix.concat("_uri"), request.uri);
    }
    super.onSaveInstanceState(outState);
  }

  public final void drainPendingRequests() {
    // Does nothing until the main activity is ready and something is held.
    if (!ActivityGuard.isMainReady(this) || pendingRequests.isEmpty()) return;
    // Cleared so that a request held later launches MainActivity again.
    mainActivityLaunched = false;
    Collection<CydeLiaRequest> pendingRequestValues = pendingRequests.values();
    // Iterates over a copy because the loop removes entries from pendingRequests.
    for (CydeLiaRequest pendingRequest : CollectionsKt.toList(pendingRequestValues)) {
      StageResult result = stager.subscribe(pendingRequest, new CydeLiaHandler(2, this, CydeLiaReceiverActivity.class, "finishImport", "finishImport(Ljava/lang/String;Ljava/lang/Object;)V", 0, 0, 2));
      // Only a started request leaves the pending map; busy or unsupported ones stay for the next
      // drain.
      if (result instanceof StageStarted) {
        pendingRequests.remove(pendingRequest.requestId);
      }
      handleStageResult(result, true);
    }
  }

  /**
   * Target of the CydeLiaHandler passed to subscribe; result is either a PendingImport or a
   * Result.Failure.
   */
  public static final void finishImport(CydeLiaReceiverActivity activity, String requestId, Object result) {
    LinkedHashMap<String, CydeLiaRequest> activePendingRequests = activity.pendingRequests;
    LinkedHashMap<String, CydeLiaHandle> activeFailedImports = activity.failedImports;
    // The handle is removed first so that the emptiness checks below count this import as done.
    activeFailedImports.remove(requestId);
    Throwable persistFailure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    if (persistFailure != null) {
      AppLogger.error("cydeLia: persist shared import failed", null, persistFailure,
              10);
    }
    PendingImport importedResource = result instanceof Result.Failure ? null : (PendingImport) result;
    if (importedResource == null) {
      // ImportTooLargeException gives the too-large message; any other failure gives the
      // unsupported one.
      String messageText = persistFailure instanceof ImportTooLargeException ?
              activity.getString(R.string.external_import_too_large) : activity.getString(R.string.external_import_unsupported);
      Toast.makeText(activity, messageText, Toast.LENGTH_SHORT).show();
    } else {
      String newId = importedResource.id;
      Pair<String, Object> idEntry = new Pair<>("id", newId);
      String stagingKind = importedResource.formatHint;
      if (stagingKind == null) stagingKind = "";
      Pair<String, Object> kindEntry = new Pair<>("formatHint", stagingKind);
      Pair<String, Object> sourceEntry = new Pair<>("source", importedResource.source);
      AppLogger.info("cydeLia: shared import persisted", MapsKt.mapOf(idEntry, kindEntry, sourceEntry), 4);
      Intent intent = new Intent(activity, MainActivity.class)
              .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
              .putExtra("gaganote.external_import_id", newId);
      activity.startActivity(intent);
    }
    // Finishing an import can free the stager, so held requests are tried again here.
    if (ActivityGuard.isMainReady(activity) && !activePendingRequests.isEmpty()) {
      activity.drainPendingRequests();
    }
    // The activity stays open while any import is in flight or held.
    if (activeFailedImports.isEmpty() && activePendingRequests.isEmpty()) {
      activity.finish();
    }
  }

  public final void stageIntent(Intent intent) {
    Object stageResult;
    try {
      ResourceManager stager = this.stager;
      // Any throw while building the request, including a cast failure, becomes a Failure and is
      // then treated as unsupported.
      stageResult = intent != null
              ? (CydeLiaRequest) ((Function2) stager.cache).invoke(((Function0) stager.config).invoke(), intent)
              : null;
    } catch (Throwable throwable) {
      stageResult = new Result.Failure(throwable);
    }
    CydeLiaRequest stagedRequest = stageResult instanceof Result.Failure ? null : (CydeLiaRequest) stageResult;
    // A null intent or a failed build shows the unsupported toast and may finish the activity.
    if (stagedRequest == null) {
      handleStageResult(StageUnsupported.INSTANCE, true);
      return;
    }
    // Until the main activity is ready the request is held, and MainActivity is launched if that
    // has not happened yet.
    if (!ActivityGuard.isMainReady(this)) {
      pendingRequests.put(stagedRequest.requestId, stagedRequest);
      if (!mainActivityLaunched) {
        mainActivityLaunched = true;
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
      }
      return;
    }
    StageResult result = stager.subscribe(stagedRequest,
            new CydeLiaHandler(2, this, CydeLiaReceiverActivity.class, "finishImport", "finishImport(Ljava/lang/String;Ljava/lang/Object;)V", 0, 0, 0));
    handleStageResult(result, true);
  }

  /**
   * Records started imports and toasts for busy or unsupported results, but only when showToast is
   * true. It finishes the activity only when showToast is true and nothing is in flight or held,
   * so restore-time calls from onCreate never finish here.
   */
  public final void handleStageResult(StageResult result, boolean showToast) {
    if (result instanceof StageStarted) {
      CydeLiaHandle handle = ((StageStarted) result).handle;
      failedImports.put(handle.requestId, handle);
    } else if (result.equals(StageBusy.INSTANCE)) {
      if (showToast) {
        Toast.makeText(this, R.string.external_import_busy, Toast.LENGTH_SHORT).show();
      }
    } else if (result.equals(StageUnsupported.INSTANCE) && showToast) {
      Toast.makeText(this, R.string.external_import_unsupported, Toast.LENGTH_SHORT).show();
    }
    if (showToast && failedImports.isEmpty() && pendingRequests.isEmpty()) {
      finish();
    }
  }
}
