package logging;

/** Levels of the auth and user API log; Logger2 drops DEBUG lines unless debugging is on. */
public enum LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR
}
