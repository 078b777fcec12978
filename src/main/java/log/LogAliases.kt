package log

// The auth and user API log, under the names these callers import.
typealias LogLevel = logging.LogLevel
typealias Logger = logging.Logger
typealias Logger2 = logging.Logger2
