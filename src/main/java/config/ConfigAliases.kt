package config

// The host and consumer store (session.ConsumerSession) under the names these callers read it by.
typealias ServerConfig = session.ConsumerSession
typealias ConfigStore = session.ConsumerSession
