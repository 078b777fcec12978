package ink.render;

/** Injectable clock. */
public interface TimeSource {
    long nanoTime();
}
