package ink.render;

/** Lifecycle of a stroke's preview in MeshInkPreview. */
public enum RequestState {
    ACTIVE,
    FINISHING,
    ENDING,
    CANCELED,
    COMPLETE
}
