package app.cydelia;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

/** Supplies a fresh request id (a random UUID) for each staged intent. */
public final class ImportConfigSupplier implements Function0 {
   public static final ImportConfigSupplier INSTANCE = new ImportConfigSupplier();

   private ImportConfigSupplier() {
   }

   @Override
   public Object invoke() {
      return UUID.randomUUID().toString();
   }
}
