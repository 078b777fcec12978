// Stand-in for the Flutter embedding class BinaryMessenger, used to run the app's native side
// without the Flutter engine.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
  void send(String channel, ByteBuffer message);

  void send(String channel, ByteBuffer message, BinaryReply callback);

  void setMessageHandler(String channel, BinaryMessageHandler handler);

  default TaskQueue makeBackgroundTaskQueue() {
    return makeBackgroundTaskQueue(new TaskQueueOptions());
  }

  default TaskQueue makeBackgroundTaskQueue(TaskQueueOptions options) {
    throw new UnsupportedOperationException("makeBackgroundTaskQueue not implemented.");
  }

  default void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
    if (taskQueue != null) {
      throw new UnsupportedOperationException("setMessageHandler called with nonnull taskQueue is not supported.");
    }
    setMessageHandler(channel, handler);
  }

  interface TaskQueue {}

  class TaskQueueOptions {
    private boolean isSerial = true;

    public boolean getIsSerial() {
      return isSerial;
    }

    public TaskQueueOptions setIsSerial(boolean isSerial) {
      this.isSerial = isSerial;
      return this;
    }
  }

  interface BinaryReply {
    void reply(ByteBuffer reply);
  }

  interface BinaryMessageHandler {
    void onMessage(ByteBuffer message, BinaryReply reply);
  }
}
