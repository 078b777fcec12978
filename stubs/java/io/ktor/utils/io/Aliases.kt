// ktor's ByteWriteChannel (ktor-io, served) under its R8 name.
package io.ktor.utils.io

typealias o_2 = ByteWriteChannel
