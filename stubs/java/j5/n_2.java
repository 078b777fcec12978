// Stand-in for a Flutter plugin object under its R8 name (not served): holds the EventSink of its
// event channel while Dart listens (null otherwise).
package j5;

import io.flutter.plugin.common.EventChannel;

public final class n_2 {
    public EventChannel.EventSink t;
}
