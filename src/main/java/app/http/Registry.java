/*
 * Mutable holder for an int level, which starts at 2, and two untyped lists, items and handlers,
 * which start empty.
 */
package app.http;

import java.util.ArrayList;

public final class Registry {
    public int level;
    public final ArrayList items = new ArrayList<>();
    public final ArrayList handlers = new ArrayList<>();
    public Registry() {
        this.level = 2;
    }
}
