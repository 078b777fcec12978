// Thin class under the name the code uses for ktor's parameters builder (ktor-http/ktor-utils,
// served): names with their values, names compared without case.
package request;

import io.ktor.util.StringValuesBuilderImpl;

public class ExpungeUserRequestCompanion extends StringValuesBuilderImpl {
    public ExpungeUserRequestCompanion() {
        super(true, 8);
    }
}
