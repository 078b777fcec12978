package app.cydelia;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function2;

/**
 * One staging of one request. subscribers maps subscriber ids to their (requestId, result)
 * callbacks. outcome stays null until the staging ends, then holds its result. closed is set once
 * no activity waits for it any more.
 */
public final class ImportSession {
   public final CydeLiaRequest request;
   public final LinkedHashMap<Long, Function2> subscribers = new LinkedHashMap<>();
   public Object outcome;
   public boolean closed;

   public ImportSession(CydeLiaRequest request) {
      this.request = request;
   }
}
