// Stand-in for the Flutter embedding class FlutterJNI, used to run the app's native side without
// the Flutter engine. Only the members the app calls; display metrics are kept for inspection.
package io.flutter.embedding.engine;

public class FlutterJNI {
  public int displayId;
  public float displayWidth;
  public float displayHeight;
  public float displayDensity;
  private boolean attached;

  /** With no engine library, attaching only marks this FlutterJNI as bound to an engine. */
  public void attachToNative() {
    attached = true;
  }

  public void detachFromNativeAndReleaseResources() {
    attached = false;
  }

  public boolean isAttached() {
    return attached;
  }

  /** A second engine beside this attached one: a new FlutterJNI, attached. */
  public FlutterJNI spawn(
      String entrypointName,
      String entrypointLibrary,
      String initialRoute,
      java.util.List entrypointArgs,
      Object config) {
    if (!attached) {
      throw new IllegalStateException("spawn needs an attached FlutterJNI");
    }
    FlutterJNI spawned = new FlutterJNI();
    spawned.attachToNative();
    return spawned;
  }

  public void updateDisplayMetrics(int displayId, float width, float height, float density) {
    this.displayId = displayId;
    this.displayWidth = width;
    this.displayHeight = height;
    this.displayDensity = density;
  }

  /**
   * The image header callback (nativeImageHeaderCallback, under its R8 name): tells the engine's
   * image generator at the address the decoded image's size. With no engine there is none to tell.
   */
  public static void b(long imageGeneratorAddress, int width, int height) {
  }

  /** With no engine behind it there are no fonts to prefetch. */
  public void prefetchDefaultFontManager() {
  }
}
