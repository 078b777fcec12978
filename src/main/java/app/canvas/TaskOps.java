/*
 * Holds three channel handlers and a two-argument callback. DelayedTask's kind 0 reads the current
 * value through onFailure, checks onCancel and then calls onRetry.
 */
package app.canvas;

import ink.render.ChannelHandler;

import kotlin.jvm.functions.Function2;

public final class TaskOps {
   public final ChannelHandler onSuccess;
   public final ChannelHandler onFailure;
   public final ChannelHandler onCancel;
   public final Function2 onRetry;

   public TaskOps(ChannelHandler onSuccess, ChannelHandler onFailure, ChannelHandler onCancel, Function2 onRetry) {
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
      this.onCancel = onCancel;
      this.onRetry = onRetry;
   }
}
