package app.coroutine

// The auth and user API log, under the names these callers import.
typealias LogLevel = logging.LogLevel
typealias Logger2 = logging.Logger2
