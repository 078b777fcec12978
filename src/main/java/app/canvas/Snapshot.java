/*
 * Immutable view of a document's render state: its per-key generation map, document GUID, renderer
 * document session epoch and handoff epoch, with value equality over all four.
 */
package app.canvas;

import app.crash.HashMix;

import java.util.LinkedHashMap;

public final class Snapshot {
    public final CanvasHandoffEpoch epoch;
    public final LinkedHashMap generations;
    public final String documentGuid;
    public final long rendererDocumentSessionEpoch;

    public Snapshot(LinkedHashMap linkedHashMap, String str, long j, CanvasHandoffEpoch canvasHandoffEpoch) {
        // The map is stored as given without copying, so later changes by the caller show through
        // and alter equality and hashing.
        this.generations = linkedHashMap;
        this.documentGuid = str;
        this.rendererDocumentSessionEpoch = j;
        this.epoch = canvasHandoffEpoch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Snapshot)) {
            return false;
        }
        Snapshot snapshot = (Snapshot) obj;
        // Map equality ignores the LinkedHashMap's insertion order; only the entries matter.
        if (!this.generations.equals(snapshot.generations)) {
            return false;
        }
        if (!this.documentGuid.equals(snapshot.documentGuid)) {
            return false;
        }
        if (this.rendererDocumentSessionEpoch != snapshot.rendererDocumentSessionEpoch) {
            return false;
        }
        if (!this.epoch.equals(snapshot.epoch)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.generations.hashCode();
        // Combines generations, documentGuid and the session epoch through 31-multiplier steps,
        // then adds the handoff epoch's hash; every reference field must be non-null.
        return this.epoch.hashCode() + HashMix.mixLong(this.rendererDocumentSessionEpoch, android.support.v4.media.session.a.l(hashCode * 31, this.documentGuid, 31), 31);
    }

    @Override
    public final String toString() {
        return "Snapshot(generations=" + this.generations + ", documentGuid=" + this.documentGuid + ", rendererDocumentSessionEpoch=" + this.rendererDocumentSessionEpoch + ", epoch=" + this.epoch + ")";
    }
}
