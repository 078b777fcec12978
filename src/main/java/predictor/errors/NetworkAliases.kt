package predictor.errors

// The account calls' result and parameter types, under the names these callers import.
typealias ApiResult = network.ApiResult
typealias SuccessResult = network.SuccessResult
typealias ErrorResult = network.ErrorResult
typealias ServerErrorInfo = network.ServerErrorInfo
typealias DeserializationError = network.DeserializationError
typealias RequestConfig = network.RequestConfig
typealias UploadParams = network.UploadParams
