/*
 * Turns a CanvasUnderlaySnapshot into a nested map of values under fixed string keys, and holds a
 * process-wide AtomicLong counter that starts at 0.
 */
package app.canvas;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.builders.MapBuilder;

public abstract class UnderlaySnapshotCodec {
    public static final AtomicLong counter;

    /**
     * The top-level map always has status set to ready plus the handle, size and epoch;
     * surfaceFacts appears only when the snapshot has facts.
     */
    public static Map encode(CanvasUnderlaySnapshot snapshot) {
        MapBuilder map = new MapBuilder();
        map.put("status", "ready");
        map.put("surfaceHandle", snapshot.surfaceHandle);
        map.put("width", snapshot.width);
        map.put("height", snapshot.height);
        map.put("surfaceEpoch", snapshot.surfaceEpoch);
        CanvasSurfaceFacts surfaceFacts = snapshot.surfaceFacts;
        if (surfaceFacts != null) {
            MapBuilder facts = new MapBuilder();
            // Twelve fixed entries are gathered first and added in one putAll; producerExtent is
            // added afterwards only if present, so the facts map holds twelve or thirteen keys.
            Pair[] pairs = new Pair[12];
            pairs[0] = new Pair("schemaVersion", surfaceFacts.schemaVersion);
            pairs[1] = new Pair("surfaceViewIdentity", surfaceFacts.surfaceViewIdentity);
            pairs[2] = new Pair("rootAttachmentGeneration", surfaceFacts.rootAttachmentGeneration);
            // This is the facts' own surfaceEpoch, separate from the snapshot's top-level one
            // written above.
            pairs[3] = new Pair("surfaceEpoch", surfaceFacts.surfaceEpoch);
            pairs[4] = new Pair("displayId", surfaceFacts.displayId);
            // Rotation is written as its degrees value, and each extent as the map its toMap
            // returns.
            pairs[5] = new Pair("displayRotation", surfaceFacts.displayRotation.degrees);
            pairs[6] = new Pair("desiredLayerGeometryEpoch", surfaceFacts.desiredLayerGeometryEpoch);
            pairs[7] = new Pair("observedLayerGeometryEpoch", surfaceFacts.observedLayerGeometryEpoch);
            pairs[8] = new Pair("maximumWindowExtent", surfaceFacts.maximumWindowExtent.toMap());
            pairs[9] = new Pair("desiredLayerExtent", surfaceFacts.desiredLayerExtent.toMap());
            pairs[10] = new Pair("observedLayerExtent", surfaceFacts.observedLayerExtent.toMap());
            pairs[11] = new Pair("windowExtent", surfaceFacts.windowExtent.toMap());
            facts.putAll(MapsKt.mapOf(pairs));
            CanvasProducerExtent producerExtent = surfaceFacts.producerExtent;
            if (producerExtent != null) {
                // The producer extent flattens to the width and height of its inner extent plus
                // the authoritative flag.
                final Map extent = MapsKt.mapOf(new Pair("width", producerExtent.extent.width), new Pair("height", producerExtent.extent.height), new Pair("authoritative", producerExtent.authoritative));
                facts.put("producerExtent", extent);
            }
            map.put("surfaceFacts", facts.build());
        }
        return map.build();
    }

    public UnderlaySnapshotCodec() {
        super();
    }

    static {
        counter = new AtomicLong(0L);
    }
}
