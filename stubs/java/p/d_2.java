// Stand-in for an androidx.tracing helper under its R8 name: r hands on the already cut section label.
package p;

public final class d_2 {
    private d_2() {}

    public static String r(String label) {
        return label;
    }
}
