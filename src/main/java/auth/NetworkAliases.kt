package auth

// The account calls' parameter types and the Google sign-in body, under the names these callers
// import.
typealias RequestConfig = network.RequestConfig
typealias UploadParams = network.UploadParams
typealias VerifyGoogleAuthRequest = GoogleAuthRequest
typealias FactsSource = SendOneTimeCodeRequest
