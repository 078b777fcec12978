// ktor's AndroidClientEngine under the name the phone call bodies read.
package engine

typealias HttpEngine = b8.d_2
