/*
 * Packs several unrelated zero-argument callbacks into one function-reference type and chooses the
 * behavior by kind, each branch acting on the bound receiver. Kind 0 takes a compositor's pending
 * preview handle under its lock and resubmits it if it is still live. Kind 1 gathers display and
 * window facts, kind 2 defers to a facts resolver, and kind 3 wraps the root surface control. Kind
 * 4 reads the kernel version line, and any other kind refreshes a glass node renderer. A null
 * return means the facts were unavailable.
 */
package ink.render;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.AttachedSurfaceControl;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import app.guard.ActivityGuard;
import app.canvas.CanvasPixelExtent;
import app.canvas.CanvasSurfaceSystemFacts;
import app.canvas.CanvasUnderlay;
import app.canvas.DisplayRotation;
import app.canvas.SurfaceFactsResolver;
import app.canvas.WindowSurfaceHolder;
import app.glass.GlassNodeRenderer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function0;

public final class FunctionRef extends kotlin.jvm.internal.FunctionReferenceImpl implements Function0 {
    /**
     * Selects the branch in invoke; 5 and any unlisted value run the same renderer update.
     */
    public final int kind;

    public FunctionRef(int arity, Object owner, Class<?> ownerClass, String name1, String name2, int param1, int param2, int kind) {
        super(arity, owner, ownerClass, name1, name2, param1);
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Object result = null;
        switch (kind) {
            case 0:
                FrontBufferedCompositor compositor = (FrontBufferedCompositor) getBoundReceiver();

                PreviewSource t;
                // Clearing both flags and taking the handle in one locked step means each pending
                // handle is consumed by only one run, and a new invalidate can be scheduled
                // afterwards.
                synchronized (compositor.stateLock) {
                    compositor.invalidateScheduled = false;
                    compositor.retryPending = false;
                    t = compositor.pendingHandle;
                    compositor.pendingHandle = null;
                }
                if (!compositor.isReleased && t != null) {

                    // Reference equality: a handle that a newer live one has replaced is dropped
                    // instead of resubmitted.
                    if (compositor.liveHandle.get() == t) {
                        compositor.resubmitFrame(t);
                    }
                }

                return kotlin.Unit.INSTANCE;
            case 1: {
                CanvasUnderlay underlay = (CanvasUnderlay) getBoundReceiver();
                CopyOnWriteArraySet activities = ActivityGuard.activities;
                Activity activity = underlay.activity;
                if (!ActivityGuard.isActive(activity)) {
                    return null;
                }
                View sv = underlay.surfaceView;
                if (sv == null) {
                    return null;
                }
                Display display = sv.getDisplay();
                DisplayRotation rotation;
                if (display == null) {
                    return null;
                }
                // Maps the platform rotation codes 0 to 3; any other code yields null facts.
                switch (display.getRotation()) {
                    case 0:
                        rotation = DisplayRotation.ROTATION_0;
                        break;
                    case 1:
                        rotation = DisplayRotation.ROTATION_90;
                        break;
                    case 2:
                        rotation = DisplayRotation.ROTATION_180;
                        break;
                    case 3:
                        rotation = DisplayRotation.ROTATION_270;
                        break;
                    default:
                        return null;
                }
                int sdkInt = Build.VERSION.SDK_INT;
                CanvasPixelExtent displayExtent;
                // API 30 and up use the maximum window bounds; older releases ask the default
                // display for its real size.
                if (sdkInt >= 30) {
                    Rect rect = activity.getWindowManager().getMaximumWindowMetrics().getBounds();
                    displayExtent = new CanvasPixelExtent(rect.width(), rect.height());
                } else {
                    Point point = new Point();
                    Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                    defaultDisplay.getRealSize(point);
                    displayExtent = new CanvasPixelExtent(point.x, point.y);
                }
                // The window extent is the current size of the activity's content view.
                ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
                CanvasPixelExtent windowExtent = new CanvasPixelExtent(decorView.getWidth(), decorView.getHeight());
                // If either extent fails isValid, the whole result is null rather than partial.
                if (!displayExtent.isValid() || !windowExtent.isValid()) {
                    return null;
                }
                return new CanvasSurfaceSystemFacts(
                        sdkInt,
                        display.getDisplayId(),
                        rotation,
                        displayExtent,
                        windowExtent
                );

            }
            case 2:
                return ((SurfaceFactsResolver) getBoundReceiver()).resolve();
            case 3: {
                CanvasUnderlay underlay = (CanvasUnderlay) getBoundReceiver();
                // Below API 35, or without a surface view or a root surface control, this returns
                // null.
                if (Build.VERSION.SDK_INT >= 35) {
                    SurfaceView surfaceView = underlay.surfaceView;
                    if (surfaceView != null) {
                        AttachedSurfaceControl rootSurfaceControl = surfaceView.getRootSurfaceControl();
                        if (rootSurfaceControl != null) {
                            WindowSurfaceHolder holder = new WindowSurfaceHolder();
                            result = holder;
                            holder.valueSupplier = rootSurfaceControl;
                        }
                    }
                }
                return result;
            }
            case 4: {
                Object firstLine;
                try {
                    File file = new File("/proc/version");
                    Charset charset = kotlin.text.Charsets.UTF_8;
                    // A read error closes the reader through closeFinally and rethrows, and the
                    // outer catch turns any throwable, a missing file included, into a Failure
                    // marker.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset), 8192);
                    try {
                        // An empty file gives a null line, which is returned as is rather than
                        // replaced by os.version.
                        firstLine = reader.readLine();
                    } catch (Throwable readError) {
                        kotlin.io.CloseableKt.closeFinally(reader, readError);
                        throw readError;
                    }
                    reader.close();
                } catch (Throwable error) {
                    firstLine = new kotlin.Result.Failure(error);
                }
                // Falls back to the os.version property when /proc/version cannot be read.
                return (String) (firstLine instanceof kotlin.Result.Failure ? System.getProperty("os.version") : firstLine);
            }
            case 5:
                ((GlassNodeRenderer) getBoundReceiver()).update();
                return kotlin.Unit.INSTANCE;
            default:
                ((GlassNodeRenderer) getBoundReceiver()).update();
                return kotlin.Unit.INSTANCE;
        }
    }
}
