package app.surface

// The host and consumer store (session.ConsumerSession) under the name these callers read it by.
typealias AuthSurface = session.ConsumerSession
