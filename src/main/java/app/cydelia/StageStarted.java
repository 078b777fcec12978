package app.cydelia;

/** The request is being staged (or was already); handle identifies the subscription. */
public final class StageStarted extends StageResult {
   public final CydeLiaHandle handle;

   public StageStarted(CydeLiaHandle handle) {
      this.handle = handle;
   }
}
