// Stand-in for a switch listener of the bundled analytics SDK (Minerix, Countly-like).
package app.crash;

public interface BooleanListener {
    void onToggle(boolean enabled);
}
