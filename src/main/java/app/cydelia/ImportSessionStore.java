package app.cydelia;

import java.util.LinkedHashMap;

/** Import sessions keyed by request id; every access holds lock. */
public final class ImportSessionStore {
   public final Object lock = new Object();
   public final LinkedHashMap<String, ImportSession> sessions = new LinkedHashMap<>();
   public long nextSubscriberId;
}
