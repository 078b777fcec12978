package frames;

/** The cursor layer drawn beside a frame. */
public interface CursorSurface {
}
