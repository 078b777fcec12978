package paywall;

import java.util.ArrayList;

/**
 * Messages held until the host is ready: the generation they belong to (a), their total UTF-8
 * size (b), whether the buffer overflowed (c) and the queue itself (d).
 */
public final class MessageBuffer {
    public long a;
    public int b;
    public boolean c;
    public final ArrayList<BufferedMessage> d = new ArrayList<>();
}
