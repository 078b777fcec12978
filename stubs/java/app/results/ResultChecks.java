// kotlin's Result.throwOnFailure (kotlin-stdlib, served) under the name the merged ResumableLambda
// uses: throws the failure a raw result holds.
package app.results;

public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
