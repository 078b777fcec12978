package app.canvas;

import app.coroutines.RetryCallback;

import ink.render.ChannelHandler;

/**
 * Callbacks read by DelayedTask: onFailure returns a key's current value and onCancel reports
 * whether the key is cancelled.
 */
public final class TaskOps {
   public final ChannelHandler onSuccess;
   public final ChannelHandler onFailure;
   public final ChannelHandler onCancel;
   public final RetryCallback onRetry;

   public TaskOps(ChannelHandler onSuccess, ChannelHandler onFailure, ChannelHandler onCancel, RetryCallback onRetry) {
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
      this.onCancel = onCancel;
      this.onRetry = onRetry;
   }
}
