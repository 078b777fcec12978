/*
 * Keeps a registry from window addresses to Registration objects, each stamped with a fresh
 * generation number, and forwards per-window calls to native code in the "davinci" library.
 * registerWindow loads and installs the native side on first success, stores the registration and
 * then asks native to observe the window, rolling the entry back if that fails.
 * reportFrameCommitted and acknowledgeFrame forward only while the given registration is still the
 * one stored for its window. onFrameEvent drops events whose generation no longer matches and
 * hands the rest to the listener's worker handler.
 */
package com.obnevio.gaganote;

import app.canvas.ManagedCanvas;
import app.canvas.PresenterTask;
import app.canvas.Registration;

import kotlin.Result.Failure;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class CanvasFrameHandoffBridge {
  public static boolean nativeInstalled;
  public static final CanvasFrameHandoffBridge INSTANCE = new CanvasFrameHandoffBridge();
  public static final ConcurrentHashMap<Long, Registration> windows = new ConcurrentHashMap<>();
  public static final AtomicLong generation = new AtomicLong(1L);

  private final native boolean nInstall(Class<?> hostClass);

  private final native boolean nObserveWindow(long window, long generation, boolean enabled);

  private final native boolean nAcknowledgeImage(
          long window, long generation, long id, long receivedNs);

  private final native boolean nReportFrameCommitted(
          long window, long generation, long id, long timeNs);

  public final Registration registerWindow(long windowAddress, ManagedCanvas listener) {
    synchronized (this) {
      // A zero address or a window that is already registered is rejected; a null return always
      // means nothing was registered.
      if (windowAddress == 0L || windows.containsKey(windowAddress)) return null;
      if (!nativeInstalled) {
        Object installed;
        try {
          System.loadLibrary("davinci");
          // Any throw from loading or installing becomes a Failure and maps to false, so
          // nativeInstalled stays false and the next registerWindow call retries the install.
          installed = nInstall(CanvasFrameHandoffBridge.class);
        } catch (Throwable e) {
          installed = new Failure(e);
        }
        nativeInstalled = (Boolean) (installed instanceof Failure ? Boolean.FALSE : installed);
      }
      if (nativeInstalled) {
        // Generations start at 1 and each registration gets the next one; once the counter wraps
        // past Long.MAX_VALUE it goes negative and registration stops.
        long value = generation.getAndIncrement();
        if (value <= 0L) throw new IllegalStateException("host generation exhausted");
        Registration registration = new Registration(windowAddress, value, listener);
        // The entry is stored before nObserveWindow runs, so a frame event that arrives during
        // that call already finds a matching generation in onFrameEvent.
        windows.put(windowAddress, registration);
        Object accepted;
        try {
          accepted = nObserveWindow(windowAddress, value, true);
        } catch (Throwable e) {
          accepted = new Failure(e);
        }
        if ((Boolean) (accepted instanceof Failure ? Boolean.FALSE : accepted)) return registration;
        // The two-argument remove drops the entry only if it is still this registration.
        windows.remove(windowAddress, registration);
        return null;
      }
    }
    return null;
  }

  public final void reportFrameCommitted(Registration registration, long imageId, long timestampNs) {
    // Identity check: a registration that was unregistered, or replaced by a newer one for the
    // same window, is ignored.
    if (windows.get(registration.window) != registration) return;
    nReportFrameCommitted(registration.window, registration.generation, imageId, timestampNs);
  }

  public final boolean acknowledgeFrame(
          Registration registration, long imageId, long frameReceivedNanoTime) {
    if (windows.get(registration.window) != registration) return false;
    return nAcknowledgeImage(
            registration.window,
            registration.generation,
            imageId,
            frameReceivedNanoTime);
  }

  public final void unregisterWindow(Registration registration) {
    synchronized (this) {
      // The remove succeeds only for the current owner, so a stale registration never turns off
      // observation for its replacement.
      if (windows.remove(registration.window, registration)) {
        nObserveWindow(registration.window, registration.generation, false);
      }
    }
  }

  /**
   * Runs on the calling thread. The listener's worker handler does the work, and events whose generation
   * no longer matches are discarded.
   */
  public static final void onFrameEvent(long window, long generation, String payload) {
    Registration current = windows.get(window);
    // Example: if the window was re-registered with generation 5, an event still carrying
    // generation 4 is dropped here.
    if (current == null || current.generation != generation) return;
    ManagedCanvas listener = current.listener;
    listener.workerHandler.post(new PresenterTask(listener, payload, 3));
  }
}
