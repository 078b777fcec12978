// Stand-in for an unidentified library interface under its R8 name: a value that can be matched
// against another of its kind.
package m8;

public interface g_2 {
    boolean b(g_2 other);
}
