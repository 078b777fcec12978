// Stand-in for ktor's collector inside ContentConverter deserialize (the FlowCollector that the
// `map { it.deserialize(charset, typeInfo, body) }` step hands to the list of converters; R8 name
// c1.i_2, no public name in ktor-serialization 3.4.3). ShareManager.collect fills it: b the
// downstream collector, c the charset, d the type info, a_3 the body. Each converter it receives is
// asked to deserialize the body, and the result (null when the converter can't) goes downstream. G
// (ga.c_2) is its emit.
package c1;

import io.ktor.serialization.ContentConverter;
import io.ktor.util.reflect.TypeInfo;
import io.ktor.utils.io.ByteReadChannel;

import java.nio.charset.Charset;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class i_2 implements ga.c_2 {
    public FlowCollector b;
    public Charset c;
    public TypeInfo d;
    public Object a_3;

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Resumed when deserialize suspends: emits the result, then resumes the caller.
        Continuation afterDeserialize = new Continuation() {
            @Override
            public CoroutineContext getContext() {
                return continuation.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                Object outcome;
                try {
                    ResultKt.throwOnFailure(result);
                    outcome = b.emit(result, continuation);
                } catch (Throwable t) {
                    outcome = ResultKt.createFailure(t);
                }
                if (outcome != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    continuation.resumeWith(outcome);
                }
            }
        };
        Object converted = ((ContentConverter) value).deserialize(c, d, (ByteReadChannel) a_3, afterDeserialize);
        if (converted == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return converted;
        }
        return b.emit(converted, continuation);
    }
}
