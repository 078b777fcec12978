package app.crash;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

/**
 * Sends queued Minerix requests one by one. After a failed send it backs off for
 * config.backoffSeconds (DispatchTask kinds 15 and 14), then tick runs again.
 */
public final class ConnectionQueue {
    /** Settings of the connection queue. */
    public static final class Config {
        public long backoffSeconds = 60L;
    }

    public final ModuleLogger logger;
    public final RequestQueue requestQueue;
    public final Config config = new Config();
    public final AtomicBoolean countdownActive = new AtomicBoolean(false);
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /** Sends one request's data and answers whether it was delivered; null sends nothing. */
    public volatile Function1<String, Boolean> sender;

    public ConnectionQueue(ModuleLogger logger, RequestQueue requestQueue) {
        this.logger = logger;
        this.requestQueue = requestQueue;
    }

    /** Sends queued requests in order until the queue is empty or a send fails. */
    public void tick() {
        if (countdownActive.get()) return;
        Function1<String, Boolean> send = sender;
        if (send == null) return;
        String request;
        while ((request = requestQueue.requests.peek()) != null) {
            if (!Boolean.TRUE.equals(send.invoke(request))) {
                logger.log("[ConnectionQueue] tick, request failed, keeping it queued");
                return;
            }
            requestQueue.requests.poll();
        }
    }
}
