package app.api

// The JSON client of the account server, under the name these callers build it by.
typealias ApiHolder = network.ApiClient
