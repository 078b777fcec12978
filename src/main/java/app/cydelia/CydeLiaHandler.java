/*
 * A two-argument function reference whose fixed kind picks the work done on the bound receiver.
 * That work is posting or committing a start/end pair for the main activity, handing a DelayedTask
 * to TaskOps, finishing an import, testing a serial descriptor element, or writing bytes to a
 * sink. Numeric arguments are read through Number, so Integer and Long both work, while a receiver
 * or argument of the wrong type fails with ClassCastException. Every branch returns Unit except
 * kind 3, which returns a Boolean.
 */
package app.cydelia;

import android.app.Activity;

import app.canvas.DelayedTask;
import app.canvas.TaskOps;
import app.io.ByteSink;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlinx.serialization.descriptors.SerialDescriptor;

import com.obnevio.gaganote.MainActivity;
import com.obnevio.gaganote.cydelia.CydeLiaReceiverActivity;

import kotlin.jvm.functions.Function2;

public final class CydeLiaHandler extends FunctionReferenceImpl implements Function2 {
   public final int kind;

   /**
    * Only kind is kept beyond what the superclass stores; extraFlags is accepted and dropped.
    */
   public CydeLiaHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int kind) {
      super(arity, receiver, owner, name, signature, flags);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int field = this.kind;
      Unit unit = Unit.INSTANCE;
      Object target = this.receiver;
      switch (field) {
         // Kinds 6 and 8 build the same DelayedTask with flag 1 and hand it to runOnUiThread, so
         // the invoking thread may be any thread.
         case 6: {
            long start = ((Number)first).longValue();
            long end = ((Number)second).longValue();
            Activity activity = (MainActivity)target;
            int zero = MainActivity.ZERO_INT;
            activity.runOnUiThread(new DelayedTask(activity, start, end, 1));
            return unit;
         }

         // Kinds 7 and 5 call commitSurfaceRequest directly on the invoking thread, unlike kinds 6
         // and 8.
         case 7:
            MainActivity.commitSurfaceRequest((MainActivity)target, ((Number)first).longValue(), ((Number)second).longValue());
            return unit;

         case 8: {
            long start = ((Number)first).longValue();
            long end = ((Number)second).longValue();
            Activity activity = (MainActivity)target;
            int zero = MainActivity.ZERO_INT;
            activity.runOnUiThread(new DelayedTask(activity, start, end, 1));
            return unit;
         }

         case 5:
            MainActivity.commitSurfaceRequest((MainActivity)target, ((Number)first).longValue(), ((Number)second).longValue());
            return unit;

         // Kind 4 builds its task with flag 0 and passes it to the receiver's onSuccess callback
         // instead of a thread.
         case 4: {
            long start = ((Number)first).longValue();
            long end = ((Number)second).longValue();
            TaskOps ops = (TaskOps)target;
            ops.onSuccess.invoke(new DelayedTask(ops, start, end, 0));
            return unit;
         }
            // Kinds 0, 1 and 2 all finish the import with the id and the result value.
            case 1:
            CydeLiaReceiverActivity.finishImport((CydeLiaReceiverActivity)target, (String)first, second);
            return unit;
         case 2:
            CydeLiaReceiverActivity.finishImport((CydeLiaReceiverActivity)target, (String)first, second);
            return unit;

            // Stores and returns true only when the element at index second is required and its
            // descriptor is nullable; an optional element gives false whatever its nullability.
            case 3:
            SerialDescriptor descriptor = (SerialDescriptor)first;
            descriptor.getClass();
            ((BooleanRef)target).element = !descriptor.isElementOptional(((Number)second).intValue()) && descriptor.getElementDescriptor(((Number)second).intValue()).isNullable();
            return Boolean.valueOf(((BooleanRef)target).element);

         case 0:
            CydeLiaReceiverActivity.finishImport((CydeLiaReceiverActivity)target, (String)first, second);
            return unit;

         // Kind 9 and any kind not listed, negative ones included, pass the byte array and the int
         // from second to the ByteSink receiver.
         case 9:
            ((ByteSink)target).write((byte[])first, ((Number)second).intValue());
            return unit;
         default:
            ((ByteSink)target).write((byte[])first, ((Number)second).intValue());
            return unit;
      }
   }
}
