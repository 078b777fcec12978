package engine;

/**
 * Settings handed to AsrEngine when the host builds it. The engine reads none of them yet: its
 * model files, VAD and recognizer parameters are fixed.
 */
public final class EngineConfig {
}
