// a6.h_2 is R8's name for MainThreadTask: ThreadedLambda's last kind posts its kind 10 (a GL
// compositor failure moved onto the canvas backend), as ink.render.ChannelHandler kind 6 does.
package a6

typealias h_2 = app.asr.MainThreadTask
