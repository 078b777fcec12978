/*
 * Immutable record of everything a canvas layer sizing decision depends on: the signal that
 * triggered it, two counters for the geometry epoch and the root attachment, the display and its
 * rotation, and three pixel extents. Instances act as value keys. equals and hashCode cover the
 * same eight fields, so a request whose counter or extent has changed compares unequal to an older
 * one.
 */
package app.canvas;

import app.crash.HashMix;

/**
 * Inputs that determine the extent of the canvas layer.
 */
public final class CanvasLayerExtentRequest {
  
  /**
   * Compared by reference in equals, so two requests match only when they carry the very same
   * reason instance.
   */
  public final SurfaceSignal reason;
  
  public final long desiredLayerGeometryEpoch;
  
  public final long rootAttachmentGeneration;
  
  public final int displayId;
  
  /**
   * An enum constant, so the reference comparison in equals is exact.
   */
  public final DisplayRotation displayRotation;
  
  public final CanvasPixelExtent maximumWindowExtent;
  
  public final CanvasPixelExtent desiredLayerExtent;
  
  public final CanvasPixelExtent windowExtent;
  
  public CanvasLayerExtentRequest(SurfaceSignal reason, long desiredLayerGeometryEpoch, long rootAttachmentGeneration, int displayId, DisplayRotation displayRotation, CanvasPixelExtent maximumWindowExtent, CanvasPixelExtent desiredLayerExtent, CanvasPixelExtent windowExtent) {
    this.reason = reason;
    this.desiredLayerGeometryEpoch = desiredLayerGeometryEpoch;
    this.rootAttachmentGeneration = rootAttachmentGeneration;
    this.displayId = displayId;
    this.displayRotation = displayRotation;
    this.maximumWindowExtent = maximumWindowExtent;
    this.desiredLayerExtent = desiredLayerExtent;
    this.windowExtent = windowExtent;
  }
  
  public final boolean equals(Object object) {
    if (this == object)
      return true; 
    // The cheap primitive and reference checks run first, so a mismatch there skips the extent
    // comparisons. This request's three extents must be non-null, because their equals methods are
    // called directly.
    if (!(object instanceof CanvasLayerExtentRequest) || 
      this.reason != ((CanvasLayerExtentRequest)object).reason || 
      this.desiredLayerGeometryEpoch != ((CanvasLayerExtentRequest)object).desiredLayerGeometryEpoch || 
      this.rootAttachmentGeneration != ((CanvasLayerExtentRequest)object).rootAttachmentGeneration || 
      this.displayId != ((CanvasLayerExtentRequest)object).displayId || 
      this.displayRotation != ((CanvasLayerExtentRequest)object).displayRotation || 
      !this.maximumWindowExtent.equals(((CanvasLayerExtentRequest)object).maximumWindowExtent) || 
      !this.desiredLayerExtent.equals(((CanvasLayerExtentRequest)object).desiredLayerExtent) || 
      !this.windowExtent.equals(((CanvasLayerExtentRequest)object).windowExtent))
      return false; 
    return true;
  }
  
  public final int hashCode() {
    // Folds the fields in the same order that equals checks them, multiplying the running value by
    // 31 before each next field. The reason must be non-null, or this line throws
    // NullPointerException.
    int result = this.reason.hashCode() * 31;
    result = HashMix.mix(this.desiredLayerGeometryEpoch, result, 31);
    result = HashMix.mix(this.rootAttachmentGeneration, result, 31);
    result = android.support.v4.media.session.a.j(this.displayId, result, 31);
    // From here each object's hash is added to the running value and the sum is multiplied by 31.
    // The last field is added without a final multiply.
    result = (this.displayRotation.hashCode() + result) * 31;
    result = (this.maximumWindowExtent.hashCode() + result) * 31;
    result = (this.desiredLayerExtent.hashCode() + result) * 31;
    return this.windowExtent.hashCode() + result;
  }
  
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder("CanvasLayerExtentRequest(reason=");
    stringBuilder.append(this.reason);
    stringBuilder.append(", desiredLayerGeometryEpoch=");
    stringBuilder.append(this.desiredLayerGeometryEpoch);
    stringBuilder.append(", rootAttachmentGeneration=");
    stringBuilder.append(this.rootAttachmentGeneration);
    stringBuilder.append(", displayId=");
    stringBuilder.append(this.displayId);
    stringBuilder.append(", displayRotation=");
    stringBuilder.append(this.displayRotation);
    stringBuilder.append(", maximumWindowExtent=");
    stringBuilder.append(this.maximumWindowExtent);
    stringBuilder.append(", desiredLayerExtent=");
    stringBuilder.append(this.desiredLayerExtent);
    stringBuilder.append(", windowExtent=");
    stringBuilder.append(this.windowExtent);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
}
