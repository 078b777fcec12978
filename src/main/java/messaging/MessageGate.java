package messaging;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages for the paywall page of one navigation: they wait in pending until the page can take
 * them; flushed is set once they were sent. generation is the navigation they belong to.
 */
public final class MessageGate {
    public long generation;
    public long nextSequence;
    public final List<Object> pending = new ArrayList<>();
    public boolean flushed;
}
