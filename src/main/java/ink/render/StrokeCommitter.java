/*
 * Commits a retained stroke mesh into an InkRenderer's mesh list. Under the renderer's lock, it
 * drops the token if the renderer's mesh revision no longer equals token.burstEpoch. Otherwise it
 * builds a RetainedMesh whose paint is a copy of the fill paint tinted from the mesh colors. It
 * then either replaces the latest mesh with the same strokeKey or appends the new one. The result
 * is false for a null token or a stale revision and true otherwise; the listener is invalidated
 * only when the committed mesh was not the pending one.
 */
package ink.render;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ListIterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.canvas.MeshRetentionToken;
import app.canvas.RetainedMesh;
import app.canvas.InkRenderer;
import app.stats.StatisticsHelper;
import glrender.GestureCallback;

public final class StrokeCommitter extends Lambda implements Function0 {
    public final MeshRetentionToken job;
    public final InkRendererHolder holder;
    public final boolean replaceExisting;

    public StrokeCommitter(MeshRetentionToken job, InkRendererHolder ctx, boolean replaceExisting) {
        super(0);
        this.job = job;
        this.holder = ctx;
        this.replaceExisting = replaceExisting;

    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MeshRetentionToken token = this.job;
        // first tells whether the listener must be notified, then becomes the result
        boolean result = false;
        if (token != null) {
            InkRenderer renderer = this.holder.renderer;
            boolean replace = this.replaceExisting;
            synchronized(renderer.getLock()) {
                if (renderer.getMeshRevision() != token.burstEpoch) {
                    return false;
                }

                TriangleMesh mesh = token.mesh;
                // A copy, so the setColor below does not change the renderer's shared fill paint.
                Paint paint = new Paint(renderer.getFillPaint());
                float[] color = mesh.colors;
                int argb;
                if (mesh.vertexCount != 3) {
                    argb = StatisticsHelper.INSTANCE.packArgb(color);
                } else {
                    // this mode is always drawn fully opaque
                    float[] opaque = Arrays.copyOf(color, color.length);
                    if (opaque.length > 3) {
                        opaque[3] = 1.0F;
                    }
                    argb = StatisticsHelper.INSTANCE.packArgb(opaque);
                }
                paint.setColor(argb);
                RetainedMesh retained = new RetainedMesh(mesh, paint, token.scale, token.tx, token.ty, token.strokeKey);
                int index = -1;
                if (replace) {
                    ArrayList meshes = renderer.getMeshes();
                    // Walks backward, so the last entry with the same strokeKey is chosen. After
                    // previous(), nextIndex is that entry's index; for example, a match at
                    // position 3 of 5 gives 3.
                    ListIterator iterator = meshes.listIterator(meshes.size());

                    while(true) {
                        RetainedMesh it;
                        if (!iterator.hasPrevious()) {
                            break;
                        }
                        it = (RetainedMesh)iterator.previous();
                        if (it.strokeKey == token.strokeKey) {
                            index = iterator.nextIndex();
                            break;
                        }
                    }
                }

                ArrayList meshes = renderer.getMeshes();
                // With replace off or no match, the mesh is appended at the end.
                if (index >= 0) {
                    meshes.set(index, retained);
                } else {
                    meshes.add(retained);
                }

                // Prediction state is reset either way. Only when the committed mesh is not the
                // pending one is the listener flagged for invalidation; otherwise the pending mesh
                // is cleared and marked incomplete.
                if (renderer.getPendingMesh() == token.mesh) {
                    renderer.setPendingMesh(null);
                    renderer.setMeshComplete(false);
                    renderer.getPredictionState().reset();
                } else {
                    renderer.getPredictionState().reset();
                    result = true;
                }
            }

            // invalidate is called after the lock is released.
            if (result) {
                GestureCallback listener = renderer.listener;
                if (listener != null) {
                    listener.invalidate();
                }
            }
            // Any token that passed the revision check yields true, whichever branch ran.
            result = true;
        }

        return result;
    }

}
