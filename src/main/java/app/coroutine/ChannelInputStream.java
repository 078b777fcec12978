/*
 * Adapts a channel to java.io.InputStream by passing available and both read forms straight to it.
 * Closing also closes the channel and then releases the call's context.
 */
package app.coroutine;

import app.call.ResponseConverter;
import app.jobs.ArgumentConverters;
import app.pipeline.PipelineScope;

import io.ktor.utils.io.jvm.javaio.h_2;

import java.io.IOException;
import java.io.InputStream;

public final class ChannelInputStream extends InputStream {
   public final h_2 channel;
   public final PipelineScope call;

   public ChannelInputStream(h_2 channel, PipelineScope call) {
      this.channel = channel;
      this.call = call;
   }

   @Override
   public final int available() {
      return this.channel.available();
   }

   @Override
   public final void close() throws IOException {
      super.close();
      this.channel.close();
      // Release runs only after the channel has closed. If the context is not a ResponseConverter,
      // this cast throws ClassCastException.
      ArgumentConverters.release(((ResponseConverter)this.call.context).getContext());
   }

   @Override
   public final int read(byte[] b, int off, int len) {
      b.getClass();
      return this.channel.read(b, off, len);
   }

   @Override
   public final int read() {
      return this.channel.read();
   }
}
