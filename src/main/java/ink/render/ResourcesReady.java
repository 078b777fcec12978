package ink.render;

/** The shared FrontBufferedRenderer resources are set up (internal result of StrokeRenderer.prepare). */
public final class ResourcesReady {
    public static final ResourcesReady INSTANCE = new ResourcesReady();

    private ResourcesReady() {
    }
}
