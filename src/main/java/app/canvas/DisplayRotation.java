package app.canvas;

/**
 * Display rotation in quarter turns.
 */
public enum DisplayRotation {
  /** No rotation. */
  ROTATION_0(0),
  /** Rotated 90 degrees. */
  ROTATION_90(1),
  /** Rotated 180 degrees. */
  ROTATION_180(2),
  /** Rotated 270 degrees. */
  ROTATION_270(3);

  /** Rotation as a count of quarter turns, 0..3. */
  public final int degrees;

  /**
   * Example: ROTATION_270 stores 3, which is 3 * 90 = 270 degrees.
   */
  DisplayRotation(int degrees) {
    this.degrees = degrees;
  }
}
