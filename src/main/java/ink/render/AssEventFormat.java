/*
 * Parses a subtitle "Format:" header line into the column positions of the start, end, style and
 * text fields, plus the total column count, so that event lines can be read by index. parse
 * returns null when start, end or text is absent, while a missing style stays -1.
 */
package ink.render;

import android.text.TextUtils;

import androidx.media3.common.util.Assertions;

import java.util.Locale;

public final class AssEventFormat {

    public final int start;
    public final int end;
    public final int style;
    public final int text;
    public final int fieldCount;

    public AssEventFormat(int start, int end, int style, int text, int fieldCount) {
        this.start = start;
        this.end = end;
        this.style = style;
        this.text = text;
        this.fieldCount = fieldCount;
    }

    public static AssEventFormat parse(String line) {
        Assertions.checkArgument(line.startsWith("Format:"));
        // substring(7) drops the seven-character "Format:" prefix, so "Format: Layer, Start, End,
        // Style, Text" gives start=1, end=2, style=3, text=4 and fieldCount=5.
        String[] fields = TextUtils.split(line.substring(7), ",");
        int startIndex = -1;
        int endIndex = -1;
        int styleIndex = -1;
        int textIndex = -1;
        for (int index = 0; index < fields.length; index++) {
            // Locale.ROOT keeps lowercasing independent of the device locale, and a repeated key
            // keeps the index of its last occurrence.
            String key = fields[index].trim().toLowerCase(Locale.ROOT);
            key.getClass();
            switch (key) {
                case "end":
                    endIndex = index;
                    break;
                case "text":
                    textIndex = index;
                    break;
                case "start":
                    startIndex = index;
                    break;
                case "style":
                    styleIndex = index;
                    break;
                default:
                    break;
            }
        }
        if (startIndex == -1 || endIndex == -1 || textIndex == -1) {
            return null;
        }
        return new AssEventFormat(startIndex, endIndex, styleIndex, textIndex, fields.length);
    }
}
