// Stand-in for an unidentified library interface under its R8 name: matches a given m8.g_2.
package m8;

public interface h_2 {
    boolean v(g_2 other);
}
