/*
 * Defers a single mesh draw into a recording canvas, reading the mesh and paint from shared
 * references only when invoked, so they can be assigned after construction.
 */
package app.canvas

import android.graphics.Paint
import android.graphics.RecordingCanvas
import ink.render.TriangleMesh
import kotlin.jvm.internal.Ref

class DrawAction(
    private val owner: InkRenderer,
    private val canvas: RecordingCanvas,
    private val resultRef: Ref.ObjectRef<*>,
    private val rowStart: Int,
    private val rowEnd: Int,
    private val paintRef: Ref.ObjectRef<*>,
) : Function0<Unit> {
    override fun invoke() {
        owner.drawMesh(
            canvas, resultRef.element as TriangleMesh, rowStart, rowEnd, paintRef.element as Paint)
    }
}
