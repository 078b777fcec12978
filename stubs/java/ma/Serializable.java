// Stand-in for kotlinx.serialization.Serializable under its R8-era name: a marker annotation (the
// serializers it would generate are written out by hand beside each class).
package ma;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Serializable {
}
