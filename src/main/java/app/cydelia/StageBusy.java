package app.cydelia;

/** Another import is still being staged; the request may be retried later. */
public final class StageBusy extends StageResult {
   public static final StageBusy INSTANCE = new StageBusy();

   private StageBusy() {
   }
}
