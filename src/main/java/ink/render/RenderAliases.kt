// R8's names for the classes that ThreadedLambda's last kind (a GL render failure report, as
// ink.render.ChannelHandler kind 6) reads: v4 the mesh preview with its render-thread holder c,
// m4 that holder with its handler a, m3 the failure with its stroke id a_3 and generation b.
package ink.render

import android.os.Handler

typealias v4 = MeshInkPreview
typealias m4 = HandlerHolder
typealias m3 = MeshRenderFailure

val v4.c: HandlerHolder get() = settings
val m4.a: Handler get() = handler
val m3.a_3: Long get() = strokeId
val m3.b: Long? get() = generation
