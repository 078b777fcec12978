/*
 * Enumerates the three ways a stroke can end, each with a lowercase label.
 */
package ink.render;

/** Kind of stroke finished. */
public enum StrokeFinishKind {
  FINISH_READY("finishReady"), FALLBACK("fallback"), CANCEL("cancel");

  public final String label;
  StrokeFinishKind(String label) { this.label = label; }
}
