// Stand-in for the Flutter embedding class KeyEventChannel, used to run the app's native side
// without the Flutter engine. Only the framework-response callback a key event waits on.
package io.flutter.embedding.engine.systemchannels;

public class KeyEventChannel {
  public interface EventResponseHandler {
    void onFrameworkResponse(boolean isEventHandled);
  }
}
