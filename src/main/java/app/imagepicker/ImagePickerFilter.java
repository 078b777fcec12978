/*
 * Answers a one-argument predicate whose test is picked by mode, with argument as the value it
 * compares against. Mode 0 accepts a File only when it is a directory last modified before
 * argument. Modes 2 and 3 accept a Map.Entry whose Long value equals argument. Mode 1 answers
 * whether argument is zero. Any other mode takes a kotlin Result, logs argument as an identifier
 * when it is a failure, and returns Unit.
 */
package app.imagepicker;

import android.util.Log;

import java.io.File;
import java.util.Map;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ImagePickerFilter extends Lambda implements Function1 {
   public final int mode;
   public final long argument;

   public ImagePickerFilter(int mode, long argument) {
      super(1);
      this.mode = mode;
      this.argument = argument;
   }

   @Override
   public final Object invoke(final Object obj) {
      switch (this.mode) {
         case 0:
            final File file = (File)obj;
            if (file.isDirectory()) {
               long lastModified = file.lastModified();
               // The comparison is strict, so a directory whose lastModified equals argument is
               // rejected. File.lastModified gives 0 when the time cannot be read, so such a
               // directory passes for any positive argument.
               return lastModified < this.argument;
            }
            return false;
         case 1:
            // getClass only forces a NullPointerException for a null input; the result depends on
            // argument alone.
            obj.getClass();
            return 0L == this.argument;
         case 2:
            Map.Entry entry = (Map.Entry) obj;
            entry.getClass();
            Long l = (Long) entry.getValue();
            // The null check comes before unboxing, so an entry with a null value yields false
            // instead of throwing.
            return l != null && (long) l == this.argument;
         case 3:
            entry = (Map.Entry) obj;
            entry.getClass();
            l = (Long) entry.getValue();
            return l != null && (long) l == this.argument;
         default:
            Object obj2 = obj;
            // Logs the identifier when the result value is a failure. In every case it returns
            // Unit.
            if (obj2 instanceof Result.Failure) {
               final String message = "Failed to remove Dart strong reference with identifier: " + this.argument;
               Log.e("PigeonProxyApiRegistrar", message);
            }

            return Unit.INSTANCE;
      }
   }
}
