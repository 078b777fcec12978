package session

// The host and consumer store under the names these callers read it by.
typealias SessionStore = ConsumerSession
typealias SessionData = ConsumerSession
