package app.imagepicker;

import android.util.Log;

import render.FallbackReason;

import java.io.File;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Single-argument predicate or callback whose behaviour is chosen by mode. The meaning of argument
 * depends on the mode.
 */
public final class ImagePickerFilter extends t9.h_2 implements Function1 {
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
            // Mode 0 matches only directories last modified before argument. Plain files never
            // match.
            if (file.isDirectory()) {
               long lastModified = file.lastModified();
               return lastModified < this.argument;
            }
            return false;
         case 1:
            ((FallbackReason)obj).getClass();
            // Mode 1 ignores the value and matches only when argument is 0.
            return 0L == this.argument;
         case 2:
            Map.Entry entry = (Map.Entry) obj;
            entry.getClass();
            Long l = (Long) entry.getValue();
            // A null entry value never matches.
            return l != null && (long) l == this.argument;
         case 3:
            entry = (Map.Entry) obj;
            entry.getClass();
            l = (Long) entry.getValue();
            return l != null && (long) l == this.argument;
         default:
            Object obj2 = ((c9.g_2)obj).a;
            // Logs the identifier when the wrapped value is a c9.f_2. In every case it returns
            // c9.v_2.a.
            if (obj2 instanceof c9.f_2) {
               final String message = "Failed to remove Dart strong reference with identifier: " + this.argument;
               Log.e("PigeonProxyApiRegistrar", message);
            }

            return c9.v_2.a;
      }
   }
}
