// Stand-in for an unidentified Flutter embedding internal (io.flutter.plugin.platform, R8 name;
// the embedding is not served) whose e(boolean) a posted task calls; with no engine behind it, it
// does nothing.
package io.flutter.plugin.platform;

public class p_2 {
    public void e(boolean value) {
    }
}
