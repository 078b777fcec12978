package ink.render;

/** A renderer outcome; NotifyFailure is the one that carries a render failure. */
public interface Outcome {
}
