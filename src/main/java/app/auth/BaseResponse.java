package app.auth;

/**
 * Pigeon sealed base of the code/message responses a NetworkResultSuccess can carry.
 */
public abstract class BaseResponse extends ResponseData {
}
