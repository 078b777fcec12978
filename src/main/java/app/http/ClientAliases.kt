package app.http

// The JSON client of the account server, under the name these callers build it by.
typealias HttpClientConfig = network.ApiClient
