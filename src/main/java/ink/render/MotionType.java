package ink.render;

/** Broad motion event classes. */
public enum MotionType { DOWN, MOVE, UP, CANCEL, POINTER_DOWN, POINTER_UP, OTHER }
