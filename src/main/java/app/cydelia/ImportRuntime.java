package app.cydelia;

/** The process-wide import session store, shared by every CydeLiaReceiverActivity instance. */
public final class ImportRuntime {
   public static final ImportSessionStore store = new ImportSessionStore();

   private ImportRuntime() {
   }
}
