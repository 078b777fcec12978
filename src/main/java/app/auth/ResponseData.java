package app.auth;

/**
 * Pigeon sealed base; its subclasses are the concrete messages ObjectCodec writes.
 */
public abstract class ResponseData {
}
