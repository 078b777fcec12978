package app.hooks

// The user API's installed request hooks under the name these callers add to.
typealias ApiHooks = requests.ApiRequest
