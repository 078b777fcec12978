package auth

// The account calls' parameter types, under the names these callers import.
typealias RequestConfig = network.RequestConfig
typealias UploadParams = network.UploadParams
