/*
 * Plays two roles. As a time source, it answers from its own source object while enabled and from
 * the delegate payload otherwise. As an options holder, EngineGroup reads its generic fields as
 * context, entrypoint, route, arguments and flags. setBuffer and getBuffer prefer the delegate
 * whenever one is set.
 */
package app.engine;

import app.clock.ClockSource;
import app.host.CompressTarget;
import app.media.SubmissionPayload;
import app.media.SyncResult;
import app.params.ResetResult;

import io.sentry.android.core.u_2;

public final class TimeSourceWrapper implements SubmissionPayload {
   public Object buffer;
   public final Object source;
   public Object cachedValue;
   public Object delegate;
   public boolean enabled;
   public boolean started;

   public TimeSourceWrapper(SyncResult delegate, ClockSource state) {
      this.buffer = delegate;
      this.source = new u_2(state);
      this.enabled = true;
   }

   @Override
   public long getTimeMillis() {
      // Both constructors set enabled to true, so the delegate is consulted only after a caller
      // clears the flag. At that point the delegate must be non-null, or a NullPointerException is
      // thrown.
      if (this.enabled) {
         return ((u_2)this.source).a();
      } else {
         SubmissionPayload current = (SubmissionPayload)this.delegate;
         current.getClass();
         return current.getTimeMillis();
      }
   }

   @Override
   public boolean isClosed() {
      if (this.enabled) {
         ((u_2)this.source).getClass();
         return false;
      } else {
         SubmissionPayload current = (SubmissionPayload)this.delegate;
         current.getClass();
         return current.isClosed();
      }
   }

   @Override
   public void setBuffer(ResetResult params) {
      SubmissionPayload current = (SubmissionPayload)this.delegate;
      // After the delegate is updated, its own buffer, rather than the argument, is what gets
      // passed on to the source. This keeps the delegate and the source holding the same value.
      if (current != null) {
         current.setBuffer(params);
         params = ((SubmissionPayload)this.delegate).getBuffer();
      }

      ((u_2)this.source).d(params);
   }

   @Override
   public ResetResult getBuffer() {
      SubmissionPayload current = (SubmissionPayload)this.delegate;
      return current != null ? current.getBuffer() : (ResetResult)((u_2)this.source).e;
   }

   public TimeSourceWrapper(CompressTarget context) {
      this.enabled = true;
      this.started = false;
      this.source = context;
   }

}
