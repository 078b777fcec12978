/*
 * A two-argument suspend predicate that tells whether a stream part is non-null. Each call creates
 * a fresh instance bound to the part, then runs it to get the Boolean answer.
 */
package stream;

import kotlin.jvm.functions.Function2;

public final class FilterSuspendLambda extends j9.g_2 implements Function2 {
    public Object L$0;

    @Override
    public final h9.c_2 c(h9.c_2 continuation, Object obj) {
        // A new instance per call keeps the part bound to one evaluation, so calls running at the
        // same time do not overwrite each other's L$0.
        FilterSuspendLambda filterSuspendLambda = new FilterSuspendLambda(2, continuation);
        filterSuspendLambda.L$0 = obj;
        return filterSuspendLambda;
    }

    @Override
    public final Object d(Object obj) {
        c9.a.e(obj);
        // Returns Boolean.TRUE for any non-null part and Boolean.FALSE for null.
        return Boolean.valueOf(this.L$0 != null);
    }

    @Override
    public final Object invoke(Object part, Object continuation) {
        // Any part that is not an n8.d_2 fails this cast with a ClassCastException before the
        // check runs.
        n8.d_2 streamPart = (n8.d_2) part;
        return ((FilterSuspendLambda) c((h9.c_2) continuation, streamPart)).d(c9.v_2.a);
    }

    public FilterSuspendLambda(int arity, h9.c_2 continuation) {
        super(arity, continuation);
    }
}
