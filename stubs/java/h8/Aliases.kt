// ktor's HttpRequestData (ktor-client-core, served) under its R8 name.
package h8

typealias e_2 = io.ktor.client.request.HttpRequestData
