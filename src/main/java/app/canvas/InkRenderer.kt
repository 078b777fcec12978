/*
 * Renders one ink stroke onto a RecordingCanvas, either as path commands (moves, lines,
 * quadratics) replayed with a moving cursor or as triangle meshes handed in by postMesh.
 * addPoints, onPrediction and postMesh change shared state under lock and then ask the listener to
 * invalidate or flush. draw copies that state under the same lock, renders outside it, and writes
 * its progress back only if epoch is unchanged. clearStroke and clearAll reset the state, and
 * frameScheduler has its own monitor that holds back work passed to postOnDrawFrame until frames
 * reach scheduledUs.
 */
package app.canvas

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RecordingCanvas
import android.graphics.RectF
import app.log.AppLogger
import color.PigmaColor
import com.obnevio.gaganote.MainActivity
import glrender.GLInkListener
import glrender.GestureCallback
import ink.render.PendingCompletion
import ink.render.PredictionTracker
import ink.render.ReadyCompletion
import ink.render.RetryState
import ink.render.StrokeFrameFlags
import ink.render.ThrottledScheduler
import ink.render.TriangleMesh
import pool.SizedPool
import predictor.stylus.AcceptedPredictedTail
import predictor.stylus.RealStylusPoint
import java.util.ArrayDeque
import kotlin.math.abs
import kotlin.math.roundToInt

class InkRenderer(@JvmField val activity: MainActivity) {
    /**
     * Guards every mutable stroke, prediction and mesh field below, while frameScheduler is
     * synchronized on separately, so the two monitors are taken one after the other and never
     * nested here.
     */
    val lock = Any()
    val pendingSegments = ArrayDeque<InkSegment>()
    /**
     * Holds commands not yet drawn incrementally; every command pushed here is also appended to
     * allStrokes, which is replayed in full whenever dirty forces a redraw.
     */
    val strokeQueue = ArrayDeque<PathCommand>()
    val allStrokes = ArrayList<PathCommand>()
    /**
     * draw works on a per-frame copy, so the stroke widths it sets while drawing never change this
     * shared paint.
     */
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.BLACK
        strokeWidth = 4f
    }
    /**
     * Its color is never set here; draw sets the mesh color on a per-frame copy.
     */
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    /**
     * Drawn, each with its own translate, scale and paint, only on full-redraw mesh frames.
     */
    val meshes = ArrayList<RetainedMesh>()
    /**
     * index is the last drawn index count, dirty forces a full redraw and count is the number of
     * incremental frames since the last full one. An index of -1 with dirty set makes the first mesh
     * frame draw every index from zero.
     */
    val predictionState = RetryState().apply { index = -1; dirty = true }
    val dispatcher = PredictionTracker(0)
    val frameScheduler = ThrottledScheduler()

    var active = false
    var ready = false
    var strokeId = -1
    /**
     * Incremented only by clearStroke; draw compares it with its snapshot to tell whether a clear
     * ran while it was rendering.
     */
    var epoch = 0L
    @JvmField
    var attached = false
    @JvmField
    var listener: GestureCallback? = null
    /**
     * Cursor where the next incremental Line or QuadSegment starts, with its width; draw writes
     * both back after drawing commands.
     */
    var lastPoint: InkPoint? = null
    var lastWidth = 4f
    var anchor: InkPoint? = null
    var offsetX = 0f
    var offsetY = 0f
    var scale = 1f
    var clipBounds: RectF? = null
    var fresh = true
    /**
     * Cleared whenever real points arrive in addPoints, and drawn only on frames without a mesh.
     */
    var predictedSegment: AcceptedPredictedTail? = null
    var sampleA: RealStylusPoint? = null
    var sampleB: RealStylusPoint? = null
    /**
     * While false, onPrediction ignores every segment and counts nothing.
     */
    var acceptingPredictions = false
    var predictionAttempts = 0
    var acceptedCount = 0
    var rejectedCount = 0
    /**
     * Set by addPoints and onPrediction; when true, draw replays all of allStrokes from an empty
     * cursor instead of only the queued commands.
     */
    var dirty = false
    var currentWidth = 4f
    /**
     * Gates postMesh and switches draw to the mesh path, which leaves the command queues
     * untouched.
     */
    var meshReady = false
    var pendingMesh: TriangleMesh? = null
    var meshComplete = false
    var lastClearReason = "none"
    var lastEvent: String? = null
    var activeGeneration = 0L
    var meshRevision = 0L

    val isReady: Boolean get() = synchronized(lock) { active && ready }
    val activeStrokeId: Int get() = synchronized(lock) { if (active) strokeId else -1 }

    /**
     * Runs work at once if the scheduler's current time has reached scheduledUs; otherwise it
     * queues a completion tagged with that frame. In both cases work runs outside the
     * frameScheduler monitor, because runNow is only decided inside it.
     */
    fun postOnDrawFrame(work: () -> Unit) {
        val runNow = synchronized(frameScheduler) {
            val frame = frameScheduler.scheduledUs
            if (frameScheduler.currentUs >= frame) {
                true
            } else {
                frameScheduler.waiters.addLast(PendingCompletion(frame, false, true, @JvmSerializableLambda { _: Any? -> work() }))
                false
            }
        }
        if (runNow) work()
    }

    /** Attaches the ink overlay view on the UI thread unless it is attached already. */
    fun invalidateOnUi() {
        if (attached && listener != null) return
        activity.runOnUiThread(InkViewRunnable(this, 0))
    }

    /**
     * Bumping epoch makes a draw already in progress drop its write-back of lastPoint and the
     * incremental frame count. The summary map is built before the counters are reset in the same
     * locked block, and it is logged only after the lock is released.
     */
    fun clearStroke() {
        val summary = synchronized(lock) {
            active = false
            epoch++
            strokeId = -1
            ready = false
            fresh = true
            lastPoint = null
            lastWidth = 4f
            anchor = null
            pendingSegments.clear()
            strokeQueue.clear()
            allStrokes.clear()
            predictedSegment = null
            meshReady = false
            lastClearReason = "clearActiveStroke"
            activeGeneration++
            pendingMesh = null
            meshComplete = false
            meshes.clear()
            meshRevision++
            predictionState.reset()
            sampleA = null
            sampleB = null
            currentWidth = 4f
            acceptingPredictions = false
            dirty = false
            if (predictionAttempts > 0) {
                mapOf("attempts" to predictionAttempts, "accepted" to acceptedCount, "rejected" to rejectedCount)
            } else {
                null
            }.also {
                predictionAttempts = 0
                acceptedCount = 0
                rejectedCount = 0
            }
        }
        summary?.let { AppLogger.info("realPointPrediction: stroke summary", it, 4) }
        // Invalidates even when nothing was drawn, so the view redraws without the cleared stroke.
        listener?.invalidate()
    }

    /**
     * Drops every mesh and resets predictionState so the next mesh frame is a full redraw, but
     * unlike clearStroke it leaves epoch, the path commands and the prediction counters alone. It
     * then moves currentUs and completedUs up to scheduledUs so that waiters queued for earlier
     * frames can be collected.
     */
    fun clearAll() {
        val wasActive = synchronized(lock) {
            val wasActive = meshReady || meshes.isNotEmpty()
            meshes.clear()
            meshRevision++
            pendingMesh = null
            meshComplete = false
            meshReady = false
            lastClearReason = "clearAllMeshes"
            activeGeneration++
            active = false
            predictionState.reset()
            wasActive
        }
        // Invalidates only if there was mesh content to remove.
        if (wasActive) listener?.invalidate()
        val callbacks = synchronized(frameScheduler) {
            frameScheduler.completedUs = frameScheduler.scheduledUs
            frameScheduler.currentUs = frameScheduler.completedUs
            val pending = frameScheduler.collectReady()
            // The max keeps lastFlushedUs from moving backwards. headMap is inclusive, so the
            // entry for the released frame itself is cleared too.
            val released = maxOf(frameScheduler.lastFlushedUs, frameScheduler.scheduledUs)
            frameScheduler.lastFlushedUs = released
            frameScheduler.pendingWeights.headMap(released, true).clear()
            pending
        }
        // Callbacks run after the frameScheduler monitor is released, each receiving its drawUs
        // value.
        for (completion in callbacks) {
            completion as ReadyCompletion
            (completion.callback as (Any?) -> Any?).invoke(completion.drawUs)
        }
    }

    /**
     * coordinates holds records of six doubles: verb, end x, end y, control x, control y and
     * width. With count 3 and 12 doubles, total is min(3, 2) = 2. The unlocked check of active is
     * repeated inside the lock because a clear can run in between.
     */
    fun addPoints(count: Int, coordinates: DoubleArray) {
        if (!synchronized(lock) { active } || count <= 0 || coordinates.size < 6) return
        val shouldInvalidate = synchronized(lock) {
            if (!active) return@synchronized false
            // Runs before any record is validated, so even a batch with no usable record drops the
            // prediction and forces a full replay on the next draw.
            predictedSegment = null
            dirty = true
            val total = minOf(count, coordinates.size / 6)
            var hasChanges = false
            for (i in 0 until total) {
                val offset = i * 6
                val verbDouble = coordinates[offset]
                // Only the whole numbers 0, 1 and 2 are accepted, so 1.5, -1, 3 and NaN records
                // are skipped.
                if (!verbDouble.isFinite() || verbDouble % 1.0 != 0.0 || verbDouble < 0.0 || verbDouble > 2.0) {
                    continue
                }
                val verb = verbDouble.toInt()
                val endX = coordinates[offset + 1].toFloat()
                val endY = coordinates[offset + 2].toFloat()
                val cX = coordinates[offset + 3].toFloat()
                val cY = coordinates[offset + 4].toFloat()
                val lineW = coordinates[offset + 5].toFloat()
                if (!endX.isFinite() || !endY.isFinite() || !lineW.isFinite() || lineW <= 0f) continue
                // Non-positive widths were rejected above, and the rest are clamped, so 0.2
                // becomes 0.5 and 120 becomes 96.
                val width = lineW.coerceIn(0.5f, 96f)
                when (verb) {
                    0 -> {
                        val command = MoveSegment(InkPoint(endX, endY, 0L), width)
                        strokeQueue.addLast(command)
                        allStrokes.add(command)
                        hasChanges = true
                    }
                    1 -> {
                        val command = Line(InkPoint(endX, endY, 0L), width)
                        strokeQueue.addLast(command)
                        allStrokes.add(command)
                        hasChanges = true
                    }
                    2 -> {
                        // Only quadratics need the control point, so a move or line record with
                        // NaN there is still accepted.
                        if (!cX.isFinite() || !cY.isFinite()) continue
                        val command = QuadSegment(InkPoint(cX, cY, 0L), InkPoint(endX, endY, 0L), width)
                        strokeQueue.addLast(command)
                        allStrokes.add(command)
                        hasChanges = true
                    }
                }
                // Reached only by records that produced a command, so currentWidth tracks the last
                // accepted width.
                currentWidth = width
            }
            hasChanges
        }
        // Invalidates and flushes only if at least one command was queued.
        if (shouldInvalidate) {
            listener?.invalidate()
            listener?.scheduleFlush()
        }
    }

    /**
     * Copies the clip, paints, transform, epoch and mesh state under lock so rendering can run
     * outside it while producers keep writing.
     */
    fun draw(canvas: RecordingCanvas) {
        val segmentsToDraw = ArrayList<InkSegment>()
        val commandsToDraw = ArrayList<PathCommand>()
        val localClipBounds: RectF?
        val localMesh: TriangleMesh?
        val localFrame: StrokeFrameFlags?
        val localMeshes: List<RetainedMesh>
        val localStrokePaint: Paint
        val localOffsetX: Float
        val localOffsetY: Float
        val localScale: Float
        val capturedEpoch: Long
        val localFillPaint: Paint
        val localPrediction: AcceptedPredictedTail?
        var localCursor: CommandCursor
        synchronized(lock) {
            localClipBounds = clipBounds?.let { RectF(it) }
            localStrokePaint = Paint(strokePaint)
            // A posted mesh is ignored while meshReady is false, and the command path is used
            // instead.
            localMesh = if (meshReady) pendingMesh else null
            localFrame = if (localMesh != null) {
                val count = localMesh.indices.size
                val isComplete = meshComplete
                // Only the new indices are drawn when all of these hold: vertexCount is not 3, a
                // previous count is known, the mesh has not shrunk, it is not complete, and fewer
                // than 10 incremental frames have run. Example: index 300, mesh count 450 and
                // 4 incremental frames draws indices 300 to 449.
                val needsFullRedraw = !(
                    localMesh.vertexCount != 3 &&
                        predictionState.index >= 0 &&
                        count >= predictionState.index &&
                        !isComplete &&
                        predictionState.count < 10
                    )
                // Stored back so the write-back after rendering knows whether this frame was a
                // full redraw.
                predictionState.dirty = needsFullRedraw
                if (predictionState.dirty) {
                    // In these flags width carries the first index to draw and height carries the
                    // generation that the write-back checks.
                    StrokeFrameFlags(0, predictionState.generation, true)
                } else {
                    StrokeFrameFlags(predictionState.index, predictionState.generation, false)
                }
            } else {
                null
            }
            // Retained meshes are copied only for full-redraw frames, the only frames that draw
            // them.
            localMeshes = if (localFrame?.enabled == true) ArrayList(meshes) else emptyList()
            localFillPaint = Paint(fillPaint).apply {
                if (localMesh != null) {
                    color = if (localMesh.vertexCount != 3) {
                        PigmaColor.toArgb(localMesh.normals)
                    } else {
                        // For a three-value-per-vertex mesh, the alpha on the copied color is
                        // forced to 1 because drawMesh applies the opacity through a layer.
                        // Normals of 0.2, 0.4, 0.6, 0.5 give an opaque paint drawn inside a layer
                        // with alpha 128.
                        PigmaColor.toArgb(localMesh.normals.copyOf().also { if (it.size > 3) it[3] = 1f })
                    }
                }
            }
            localOffsetX = offsetX
            localOffsetY = offsetY
            localScale = scale
            capturedEpoch = epoch
            val shouldDraw = dirty
            val hasMesh = meshReady
            localPrediction = if (!hasMesh) predictedSegment else null
            // A full replay starts with no point, so nothing is drawn until a MoveSegment or the
            // first Line sets one; incremental frames continue from lastPoint.
            localCursor = CommandCursor(if (shouldDraw) null else lastPoint, lastWidth)
            if (!hasMesh) {
                if (shouldDraw) {
                    commandsToDraw.addAll(allStrokes)
                    dirty = false
                }
                while (pendingSegments.isNotEmpty()) {
                    segmentsToDraw += pendingSegments.removeFirst()
                }
                // The queue is always drained. During a replay its commands are already in
                // allStrokes, so they are discarded rather than drawn twice.
                while (strokeQueue.isNotEmpty()) {
                    val cmd = strokeQueue.removeFirst()
                    if (!shouldDraw) {
                        commandsToDraw += cmd
                    }
                }
            }
        }

        if (localMesh != null && localFrame != null) {
            if (localFrame.enabled) {
                // A full frame first clears the canvas to transparent, because it redraws every
                // retained mesh and the current mesh from index zero.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                for (retained in localMeshes) {
                    val mesh = retained.mesh
                    val clip = localClipBounds
                    if (mesh.indices.size == 0) continue
                    val checkpoint = canvas.save()
                    if (clip != null) canvas.clipRect(clip)
                    canvas.translate(retained.tx, retained.ty)
                    canvas.scale(retained.scale, retained.scale)
                    dispatcher.measure {
                        drawMesh(canvas, mesh, 0, mesh.indices.size, retained.paint)
                    }
                    canvas.restoreToCount(checkpoint)
                }
            }
            val startVertex = if (localFrame.enabled) 0 else localFrame.width
            // Counts indices, not vertices, after startVertex, so a mesh that has not grown since
            // the last frame draws nothing.
            val verticesToDraw = localMesh.indices.size - startVertex
            if (verticesToDraw > 0) {
                val checkpoint = canvas.save()
                localClipBounds?.let(canvas::clipRect)
                canvas.translate(localOffsetX, localOffsetY)
                canvas.scale(localScale, localScale)
                dispatcher.measure {
                    drawMesh(
                        canvas,
                        localMesh,
                        startVertex,
                        verticesToDraw,
                        localFillPaint,
                    )
                }
                canvas.restoreToCount(checkpoint)
            }
            synchronized(lock) {
                // Results are written back only if no clear happened since the snapshot and the
                // generation still matches. A full redraw resets count; each incremental
                // frame adds one, so a full redraw is forced every 10 frames.
                if (epoch == capturedEpoch) {
                    val renderedCount = localMesh.indices.size
                    if (localFrame.height == predictionState.generation) {
                        if (predictionState.dirty) {
                            predictionState.count = 0
                        } else {
                            predictionState.count++
                        }
                        predictionState.index = renderedCount
                    }
                }
            }
            // A mesh frame never also draws path commands or the prediction.
            return
        }

        // Returns before the write-back, so lastPoint stays unchanged on frames with nothing to
        // draw.
        if (segmentsToDraw.isEmpty() && commandsToDraw.isEmpty() && localPrediction == null) return
        val checkpoint = canvas.save()
        localClipBounds?.let(canvas::clipRect)
        for (segment in segmentsToDraw) {
            // Raw segments use the paint's base width, 4 unless strokePaint was changed.
            drawSegment(canvas, segment.start, segment.end, localStrokePaint, localStrokePaint.strokeWidth)
        }
        for (command in commandsToDraw) {
            when (command) {
                is MoveSegment -> localCursor = CommandCursor(command.at, command.width)
                is Line -> {
                    // With no current point the line is skipped, but the cursor still moves to its
                    // end. The width is the mean of both ends, so widths 4 and 8 draw at 6.
                    localCursor.point?.let { previous ->
                        drawSegment(
                            canvas,
                            previous,
                            command.to,
                            localStrokePaint,
                            (localCursor.width + command.width) * 0.5f,
                        )
                    }
                    localCursor = CommandCursor(command.to, command.width)
                }
                is QuadSegment -> {
                    localCursor.point?.let { start ->
                        val control = command.control
                        val end = command.to
                        var previous = start
                        val startWidth = localCursor.width
                        val finishWidth = command.width
                        // Flattens the quadratic into 8 chords at t = 1/8 to 1, interpolating
                        // width linearly. From width 2 to 10 the chord ending at t = 0.5 is drawn
                        // at 6, and the last chord ends exactly on command.to.
                        repeat(8) { index ->
                            val t = (index + 1) / 8f
                            val inverse = 1f - t
                            val next = InkPoint(
                                inverse * inverse * start.pointX +
                                    2f * inverse * t * control.pointX +
                                    t * t * end.pointX,
                                inverse * inverse * start.pointY +
                                    2f * inverse * t * control.pointY +
                                    t * t * end.pointY,
                                0L,
                            )
                            drawSegment(
                                canvas,
                                previous,
                                next,
                                localStrokePaint,
                                startWidth + (finishWidth - startWidth) * t,
                            )
                            previous = next
                        }
                    }
                    localCursor = CommandCursor(command.to, command.width)
                }
            }
        }
        // Drawn last, over the real stroke, with its own width; a tail shorter than 0.01 in both
        // axes becomes a dot.
        localPrediction?.let { segment ->
            localStrokePaint.strokeWidth = segment.widthPx
            if (maxOf(abs(segment.toX - segment.fromX), abs(segment.toY - segment.fromY)) < 0.01f) {
                canvas.drawPoint(segment.toX, segment.toY, localStrokePaint)
            } else {
                canvas.drawLine(segment.fromX, segment.fromY, segment.toX, segment.toY, localStrokePaint)
            }
        }
        canvas.restoreToCount(checkpoint)

        if (commandsToDraw.isNotEmpty()) {
            synchronized(lock) {
                // Both conditions are needed: a clearStroke during rendering clears active and
                // bumps epoch, and writing then would bring back a cursor from the discarded
                // stroke.
                if (active && epoch == capturedEpoch) {
                    lastPoint = localCursor.point
                    lastWidth = localCursor.width
                }
            }
        }
    }

    /**
     * A null segment counts as a rejection and also clears the tail on screen. Setting dirty makes
     * the next draw replay every stroke, so the previous tail is painted over.
     */
    fun onPrediction(segment: AcceptedPredictedTail?) {
        if (!synchronized(lock) { active }) return
        val shouldInvalidate = synchronized(lock) {
            if (!active || !acceptingPredictions) return@synchronized false
            predictionAttempts++
            predictedSegment = segment
            if (segment == null) rejectedCount++ else acceptedCount++
            dirty = true
            true
        }
        if (shouldInvalidate) {
            listener?.invalidate()
            listener?.scheduleFlush()
        }
    }

    fun postMesh(mesh: TriangleMesh, complete: Boolean) {
        // Culling runs before the lock is taken, so that work does not block draw.
        val workerMesh = mesh.cullOutsideTriangles()
        val accepted = synchronized(lock) {
            // Rejected while no stroke is active or mesh drawing is off. Once complete is set it
            // stays true until a clear, which keeps every later mesh frame a full redraw.
            if (!active || !meshReady) return@synchronized false
            pendingMesh = workerMesh
            if (complete) meshComplete = true
            true
        }
        val snapshotListener = listener
        if (accepted && snapshotListener != null) {
            synchronized(frameScheduler) {
                // Raising scheduledUs makes work posted afterwards wait until this mesh is
                // presented. This happens only when a listener exists to flush.
                frameScheduler.scheduledUs += 1
            }
            snapshotListener.scheduleFlush()
        }
    }

    /**
     * startVertex and vertexCount select a range of mesh.indices, not of vertices.
     */
    fun drawMesh(
        canvas: RecordingCanvas,
        mesh: TriangleMesh,
        startVertex: Int,
        vertexCount: Int,
        paint: Paint,
    ) {
        if (vertexCount <= 0) return
        // Полупрозрачные краски (opacity < 1) рисуются через offscreen-слой;
        // для непрозрачных слой не нужен, пропускаем.
        val alpha = if (mesh.vertexCount == 3) {
            (mesh.normals.getOrElse(3) { 1f }.coerceIn(0f, 1f) * 255f).roundToInt()
        } else {
            255
        }
        if (alpha <= 0) return
        val layer =
            if (alpha < 255) {
                val layerPaint = Paint().apply { this.alpha = alpha }
                // Layer bounds come from colors[0..3] as left, top, right, bottom only if all four
                // are finite and form a positive area; otherwise null bounds make the layer cover
                // the whole canvas.
                val bounds =
                    mesh.colors
                        .takeIf { it.size >= 4 }
                        ?.let { values ->
                            if (values[0].isFinite() &&
                                values[1].isFinite() &&
                                values[2].isFinite() &&
                                values[3].isFinite() &&
                                values[2] > values[0] &&
                                values[3] > values[1]
                            ) {
                                RectF(values[0], values[1], values[2], values[3])
                            } else {
                                null
                            }
                        }
                canvas.saveLayer(bounds, layerPaint)
            } else {
                -1
            }
        // Draws the indexed triangles with the paint's solid color, passing no texture coordinates
        // and no per-vertex colors.
        canvas.drawVertices(
            Canvas.VertexMode.TRIANGLES,
            mesh.vertices.size,
            mesh.vertices,
            0,
            null,
            0,
            null,
            0,
            mesh.indices,
            startVertex,
            vertexCount,
            paint,
        )
        if (layer >= 0) canvas.restoreToCount(layer)
    }

    companion object {
        val POOL = SizedPool(3)

        /**
         * Sets the width on the given paint, which draw passes as its per-frame copy. A move under
         * 0.01 in both axes is drawn as a point, which a round-capped paint shows as a dot.
         */
        fun drawSegment(
            canvas: RecordingCanvas,
            from: InkPoint,
            to: InkPoint,
            paint: Paint,
            width: Float,
        ) {
            val deltaX = to.pointX - from.pointX
            val deltaY = to.pointY - from.pointY
            paint.strokeWidth = width
            if (maxOf(abs(deltaX), abs(deltaY)) < 0.01f) {
                canvas.drawPoint(to.pointX, to.pointY, paint)
            } else {
                canvas.drawLine(from.pointX, from.pointY, to.pointX, to.pointY, paint)
            }
        }
    }
}
