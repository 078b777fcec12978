package callback;

import androidx.core.util.Consumer;

/**
 * A callback that takes any value: the androidx Consumer of Object under the name its
 * implementors use.
 */
public interface Consumer2 extends Consumer<Object> {
}
