package ink.render;

import java.util.Map;

/**
 * A snapshot of the current strokes: facts maps each stroke key in the snapshot to what is known
 * of it. A pending pair is dispatched only while its key is still in the snapshot.
 */
public final class FactsSource {
    public final Map<Object, Object> facts;

    public FactsSource(Map<Object, Object> facts) {
        this.facts = facts;
    }
}
