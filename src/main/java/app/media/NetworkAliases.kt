package app.media

// The account calls' parameter types and logger, under the names these callers import.
typealias RequestConfig = network.RequestConfig
typealias RequestHeaders = network.UploadParams
typealias LogLevel = logging.LogLevel
typealias Logger2 = logging.Logger2
