/*
 * Forwards a stroke to the native ink bridge with a handle, a stroke id, a token, and the id,
 * coordinate and timestamp arrays. Mode 0 calls nIngestStrokeWithTokenToCanvas and every other
 * mode calls nIngestStrokeWithToken, returning what the bridge returns. Both paths unbox and check
 * their arguments the same way.
 */
package ink.render;

import com.obnevio.gaganote.nativemesh.NativeInkBridge;

import kotlin.Function;

import app.canvas.CanvasSink;

public final class StrokeIngestor extends t9.f_2 implements Function {
    public final int mode;

    /**
     * All arguments but mode go to the superclass; mode alone picks the bridge call.
     */
    public StrokeIngestor(final int arity, final Object receiver, final Class owner, final String name, final String signature, final int flags, final int extraFlags, int mode) {
        super(arity, receiver, owner, name, signature, flags, extraFlags);
        this.mode = mode;
    }

    public final Object ingest(final Long handle, final Long strokeId, final Long token, final Object ids, final Object coords, final Object timestamps) {
        switch (this.mode) {
            case 0: {
                // A null Long throws NullPointerException on unboxing.
                long handleValue = handle.longValue();
                long strokeIdValue = strokeId.longValue();
                long tokenValue = token.longValue();
                long[] idArray = (long[]) ids;
                float[] coordArray = (float[]) coords;
                long[] timestampArray = (long[]) timestamps;
                // Null arrays throw NullPointerException here, before the native call; an array of
                // the wrong type has already thrown ClassCastException at the casts.
                idArray.getClass();
                coordArray.getClass();
                timestampArray.getClass();
                ((CanvasSink) this.b).getClass();
                return NativeInkBridge.instance.nIngestStrokeWithTokenToCanvas(handleValue, strokeIdValue, tokenValue, idArray, coordArray, timestampArray);
            }
            default: {
                long handleValue = handle.longValue();
                long strokeIdValue = strokeId.longValue();
                long tokenValue = token.longValue();
                long[] idArray = (long[]) ids;
                float[] coordArray = (float[]) coords;
                long[] timestampArray = (long[]) timestamps;
                idArray.getClass();
                coordArray.getClass();
                timestampArray.getClass();
                ((CanvasSink) this.b).getClass();
                return NativeInkBridge.instance.nIngestStrokeWithToken(handleValue, strokeIdValue, tokenValue, idArray, coordArray, timestampArray);
            }

        }
    }
}
