package logging

// The auth log under the other name its callers use.
typealias Logging = Logger2
