package app.stats;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects events ("type,value") and entries ("level,name,detail") of one session and renders
 * them as one statistic line.
 */
public final class StatisticRecorder {
    private final List<String> events = new ArrayList<>();
    private final List<String> entries = new ArrayList<>();

    /** Class, message and stack trace of th; "" for null. */
    public static String describe(Throwable th) {
        if (th == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        th.printStackTrace(new PrintWriter(writer));
        return th.getClass().getName() + ":" + th.getMessage() + " >> " + writer;
    }

    public synchronized void addEvent(String type, String value) {
        events.add(type + "," + value);
    }

    public synchronized void addEntry(String level, String name, String detail) {
        entries.add(level + "," + name + "," + detail);
    }

    /** The recorded events and entries under tag, as one line. */
    public synchronized String statisticFor(String tag) {
        return "[" + tag + "]" + "[" + String.join("|", events) + "]" + "[" + String.join("|", entries) + "]";
    }
}
