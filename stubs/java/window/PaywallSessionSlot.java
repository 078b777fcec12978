// Stand-in for an androidx.window listener registration under the name the code uses (androidx.window
// is not served): the consumer that receives each new window layout value.
package window;

import androidx.core.util.Consumer;

public final class PaywallSessionSlot {
    public final Consumer consumer;

    public PaywallSessionSlot(Consumer consumer) {
        this.consumer = consumer;
    }
}
