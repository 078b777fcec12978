/*
 * Immutable value holding a display mode's id, pixel width, pixel height and refresh rate.
 * Equality and hashing cover all four fields, so two instances match only when every field
 * matches.
 */
package app.canvas;

import text.StringBuilders;

public final class CanvasDisplayMode {
  
  public final int modeId;
  
  public final int physicalWidth;
  
  public final int physicalHeight;
  
  public final float refreshRateHz;
  
  public CanvasDisplayMode(int modeId, int physicalWidth, int physicalHeight, float refreshRateHz) {
    this.modeId = modeId;
    this.physicalWidth = physicalWidth;
    this.physicalHeight = physicalHeight;
    this.refreshRateHz = refreshRateHz;
  }
  
  public final boolean equals(Object object) {
    if (this == object)
      return true; 
    if (!(object instanceof CanvasDisplayMode))
      return false; 
    CanvasDisplayMode canvasDisplayMode = (CanvasDisplayMode)object;
    if (this.modeId != canvasDisplayMode.modeId)
      return false; 
    if (this.physicalWidth != canvasDisplayMode.physicalWidth)
      return false; 
    if (this.physicalHeight != canvasDisplayMode.physicalHeight)
      return false; 
    // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which agrees
    // with Float.hashCode below, so equal modes always hash alike.
    return Float.compare(this.refreshRateHz, canvasDisplayMode.refreshRateHz) == 0;
  }
  
  public final int hashCode() {
    return android.support.v4.media.session.a.j(this.physicalHeight, android.support.v4.media.session.a.j(this.physicalWidth, Integer.hashCode(this.modeId) * 31, 31), 31) + 
      Float.hashCode(this.refreshRateHz);
  }
  
  public final String toString() {
    return StringBuilders.startIntFields(this.modeId, "CanvasDisplayMode(modeId=", this.physicalWidth, ", physicalWidth=", ", physicalHeight=").toString() + this.physicalHeight + ", refreshRateHz=" + this.refreshRateHz + ")";
  }
}
