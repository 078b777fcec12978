// Stand-in for graphics-core's release-callback entry of one transaction (SurfaceControl API 29
// internals under their R8 names; graphics-core is not served): the control whose pending release
// callback is swapped (a) and the callback to install (b).
package a0;

public final class j_2 {
    /** A surface control: its native handle (a) and its pending release callback (b). */
    public static final class Control {
        public final Handle a;
        public Object b;

        public Control(Handle a) {
            this.a = a;
        }
    }

    /** The native surface-control pointer. */
    public static final class Handle {
        public final long a;

        public Handle(long a) {
            this.a = a;
        }
    }

    public final Control a;
    public final Object b;

    public j_2(Control a, Object b) {
        this.a = a;
        this.b = b;
    }
}
