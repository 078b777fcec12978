// Stand-in under its R8 name for a suspend block run on a producer scope (kotlinx's channelFlow
// builder block; h runs it).
package f2;

import kotlinx.coroutines.channels.ProducerScope;

public interface j_2 {
    Object h(ProducerScope<Object> scope, Object continuation);
}
