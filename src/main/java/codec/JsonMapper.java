package codec;

import app.canvas.CanvasHintObservation;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Encodes values sent to Flutter as channel maps.
 */
public final class JsonMapper {
    private JsonMapper() {
    }

    /**
     * A buffer-transform hint observation: enums go as their hint code, rotation quarter turns
     * and name, and the observed extent as a nested map.
     */
    public static Map encode(CanvasHintObservation hint) {
        return MapsKt.mapOf(new Pair[]{
                new Pair("schemaVersion", hint.schemaVersion),
                new Pair("observationEpoch", hint.observationEpoch),
                new Pair("rootAttachmentGeneration", hint.rootAttachmentGeneration),
                new Pair("transformHint", hint.hint.code),
                new Pair("source", hint.source.name()),
                new Pair("displayId", hint.displayId),
                new Pair("displayRotation", hint.displayRotation.degrees),
                new Pair("observedLayerGeometryEpoch", hint.observedLayerGeometryEpoch),
                new Pair("observedLayerExtent", hint.observedLayerExtent.toMap())
        });
    }
}
