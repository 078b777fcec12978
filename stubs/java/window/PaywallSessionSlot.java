// androidx.window's SidecarWindowBackend.WindowLayoutChangeCallbackWrapper under the name the code uses
// (androidx.window, served): it holds the served wrapper, and its consumer is the wrapper's callback,
// which receives each new window layout value.
package window;

import androidx.core.util.Consumer;
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend;

public final class PaywallSessionSlot {
    public final SidecarWindowBackend.WindowLayoutChangeCallbackWrapper wrapper;
    public final Consumer consumer;

    public PaywallSessionSlot(SidecarWindowBackend.WindowLayoutChangeCallbackWrapper wrapper) {
        this.wrapper = wrapper;
        this.consumer = wrapper.getCallback();
    }
}
