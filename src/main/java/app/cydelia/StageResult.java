package app.cydelia;

/** What subscribing a request gave: StageStarted, StageBusy or StageUnsupported. */
public abstract class StageResult {
   StageResult() {
   }
}
