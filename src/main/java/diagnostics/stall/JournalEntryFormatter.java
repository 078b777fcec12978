/*
 * Renders a journal entry as one line of atMs, stage and detail separated by pipes, for example
 * 1200|render|ok.
 */
package diagnostics.stall;

import kotlin.jvm.functions.Function1;

public final class JournalEntryFormatter extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final JournalEntryFormatter INSTANCE = new JournalEntryFormatter(1);

    public JournalEntryFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object entry) {
        JournalEntry journalEntry = (JournalEntry) entry;
        // A null entry throws NullPointerException here, before any field is read.
        journalEntry.getClass();
        return journalEntry.atMs + "|" + journalEntry.stage + "|" + journalEntry.detail;
    }
}
