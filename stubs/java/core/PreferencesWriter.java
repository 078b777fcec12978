// Stand-in for the Alipay security SDK's preferences helper (the SDK is not served): writes string
// values into a named SharedPreferences file.
package core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class PreferencesWriter {
    private PreferencesWriter() {
    }

    public static void putStrings(Context context, String name, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
}
