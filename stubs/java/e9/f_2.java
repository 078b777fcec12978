// Stand-in for kotlin.collections.builders.MapBuilder under its R8 name (MapBuilder is final):
// the map a paywall reply carries to Flutter.
package e9;

import java.util.LinkedHashMap;

public final class f_2 extends LinkedHashMap<String, Object> {
}
