package a0;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;

/**
 * Known only by its R8 name; ThreadedLambda kind 6 reads the prediction tracker it holds in c.
 * Nothing in the tree builds it.
 * The same name is also a regex match (kotlin.text.MatchResult, HarmonyVersionReader): K() is its
 * group values, the whole match first and "" for a group that matched nothing.
 */
public final class v_2 {
    public Object c;
    public MatchResult match;

    public v_2() {}

    public v_2(MatchResult match) {
        this.match = match;
    }

    public List<String> K() {
        List<String> values = new ArrayList<>();
        for (int i = 0; i <= match.groupCount(); i++) {
            String value = match.group(i);
            values.add(value != null ? value : "");
        }
        return values;
    }
}
