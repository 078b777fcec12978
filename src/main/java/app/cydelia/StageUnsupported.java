package app.cydelia;

/** The intent carries nothing that can be imported. */
public final class StageUnsupported extends StageResult {
   public static final StageUnsupported INSTANCE = new StageUnsupported();

   private StageUnsupported() {
   }
}
