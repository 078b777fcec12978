package app.player;

import android.os.Handler;
import android.os.Looper;

import app.cydelia.CydeLiaHandle;
import app.cydelia.CydeLiaRequest;
import app.cydelia.ImportSession;
import app.cydelia.ImportSessionStore;
import app.cydelia.ImportSubscription;
import app.cydelia.StageBusy;
import app.cydelia.StageResult;
import app.cydelia.StageStarted;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import window.DispatchFunction;

/**
 * The external-import stager. state is the session store, target stages one request (request to
 * record, run off the main thread), cache turns (requestId, intent) into a request and config
 * supplies new request ids.
 *
 * One staging runs at a time: a request whose session already exists joins it, any other request
 * is answered busy while a staging is still running. Subscribers get (requestId, result) on the
 * main thread, where result is the staged record, null, or a kotlin.Result.Failure.
 */
public final class ResourceManager {
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  public ImportSessionStore state;
  public Function1 target;
  public Function2 cache;
  public Function0 config;

  public StageResult subscribe(CydeLiaRequest request, Function2 callback) {
    ImportSessionStore store = state;
    String key = request.requestId;
    ImportSession session;
    long subscriberId;
    boolean start = false;
    synchronized (store.lock) {
      session = store.sessions.get(key);
      if (session == null) {
        for (ImportSession other : store.sessions.values()) {
          if (other.outcome == null) {
            return StageBusy.INSTANCE;
          }
        }
        session = new ImportSession(request);
        store.sessions.put(key, session);
        start = true;
      }
      session.closed = false;
      subscriberId = ++store.nextSubscriberId;
      session.subscribers.put(subscriberId, callback);
      if (session.outcome != null) {
        // Already finished: the new subscriber gets the stored outcome.
        deliver(store, key, session.outcome);
      }
    }
    if (start) {
      final DispatchFunction staging = new DispatchFunction(1, this, request);
      new Thread(() -> {
        Object outcome;
        try {
          outcome = staging.invoke();
        } catch (Throwable error) {
          outcome = new Result.Failure(error);
        }
        synchronized (store.lock) {
          ImportSession finished = store.sessions.get(key);
          if (finished != null) {
            // A null record is stored as NO_RECORD so the session counts as finished.
            finished.outcome = outcome != null ? outcome : NO_RECORD;
            deliver(store, key, finished.outcome);
          }
        }
      }, "cydelia-import").start();
    }
    return new StageStarted(new CydeLiaHandle(key, request, new ImportSubscription(key, subscriberId)));
  }

  /** Marks a finished staging that produced no record. */
  private static final Object NO_RECORD = new Object();

  /** Hands outcome to every current subscriber on the main thread; call with store.lock held. */
  private static void deliver(ImportSessionStore store, String key, Object outcome) {
    Object value = outcome == NO_RECORD ? null : outcome;
    ImportSession session = store.sessions.get(key);
    if (session == null) return;
    ArrayList<Map.Entry<Long, Function2>> entries = new ArrayList<>(session.subscribers.entrySet());
    MAIN.post(() -> {
      boolean delivered = false;
      for (Map.Entry<Long, Function2> entry : entries) {
        boolean stillSubscribed;
        synchronized (store.lock) {
          stillSubscribed = session.subscribers.remove(entry.getKey()) != null;
        }
        if (stillSubscribed) {
          delivered = true;
          entry.getValue().invoke(key, value);
        }
      }
      synchronized (store.lock) {
        // The session is kept while nobody has received its outcome yet and it is still open, so
        // an activity recreated after a configuration change can subscribe again and get it.
        if (session.subscribers.isEmpty() && (delivered || session.closed) && store.sessions.get(key) == session) {
          store.sessions.remove(key);
        }
      }
    });
  }
}
