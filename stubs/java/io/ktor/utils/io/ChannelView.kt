// A served ktor ByteReadChannel seen as the R8-named n_2 (and so r) that the code casts to: every
// read hands on to the channel it holds.
package io.ktor.utils.io

class ChannelView(channel: ByteReadChannel) : n_2(), ByteReadChannel by channel
