// Stand-in for an unidentified library object under its R8 name: keeps the last state handed to
// it.
package c7;

public final class u_2 {
    public int state;

    public void a(int state) {
        this.state = state;
    }
}
