/*
 * Relays global focus changes in a view tree to one View.OnFocusChangeListener. Each time focus
 * moves, the stored root is scanned with ViewMatching.anyMatch and a FocusMatcher built from 22.
 * The listener then gets that root and the scan result. Which constructor ran fixes kind, and kind
 * decides how the root is cast before the scan.
 */
package app.focus;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import views.FocusMatcher;

import io.flutter.plugin.platform.g_2;

import views.ViewMatching;

public final class FocusChangeForwarder implements ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * 0 when built around a PaywallSessionSlot and 1 when built around a g_2. The switch sends any
     * other value to the default branch.
     */
    public final int kind;
    public final View.OnFocusChangeListener onFocusChange;
    /**
     * Typed as FrameLayout so that either kind of root fits the one field.
     */
    public final FrameLayout rootView;

    public FocusChangeForwarder(View.OnFocusChangeListener onFocusChangeListener, PaywallSessionSlot paywallSessionSlot) {
        this.kind = 0;
        this.onFocusChange = onFocusChangeListener;
        this.rootView = paywallSessionSlot;
    }

    // On every global focus change, tells the listener whether anything inside the root view matches.
    @Override // android.view.ViewTreeObserver.OnGlobalFocusChangeListener
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        switch (this.kind) {
            case 0: {
                // This cast holds because kind is 0 only when the first constructor stored a
                // PaywallSessionSlot here.
                PaywallSessionSlot view = (PaywallSessionSlot) this.rootView;
                boolean matches = ViewMatching.anyMatch(view, new FocusMatcher(22));
                // The listener gets the root as its view, not newFocus. Neither oldFocus nor
                // newFocus is ever read.
                this.onFocusChange.onFocusChange(view, matches);
                return;
            }
            default: {
                g_2 view = (g_2) this.rootView;
                boolean matches = ViewMatching.anyMatch(view, new FocusMatcher(22));
                this.onFocusChange.onFocusChange(view, matches);
                return;
            }
        }
    }

    public FocusChangeForwarder(g_2 platformView, View.OnFocusChangeListener onFocusChangeListener) {
        this.kind = 1;
        this.rootView = platformView;
        this.onFocusChange = onFocusChangeListener;
    }
}
