package app.media;

import kotlin.text.CharsKt;

/** Character classes for parsing query text: blanks around names and values are trimmed. */
public final class CharClasses {
    private CharClasses() {
    }

    public static boolean isTrimmable(char c) {
        return CharsKt.isWhitespace(c);
    }
}
