// Stand-in for androidx.graphics:graphics-core's EGLConfigAttributes builder (not served by any
// registry) under the name the lines of EglConfig and DefaultEglHelper give it (app.pay.NetworkClient
// is the account HTTP client): builds an EglConfig from EGL attribute pairs. put sets an attribute
// once, a later put of the same key replaces its value; build ends the list with EGL_NONE.
package gl.egl;

import android.opengl.EGL14;

import java.util.Arrays;

public final class NetworkClient {
    private int[] attribs;
    private int size;

    public NetworkClient(int capacity) {
        attribs = new int[capacity];
    }

    public void put(int key, int value) {
        for (int i = 0; i < size; i += 2) {
            if (attribs[i] == key) {
                attribs[i + 1] = value;
                return;
            }
        }
        if (size + 2 > attribs.length) {
            attribs = Arrays.copyOf(attribs, attribs.length * 2 + 2);
        }
        attribs[size++] = key;
        attribs[size++] = value;
    }

    public EglConfig build() {
        int[] list = Arrays.copyOf(attribs, size + 1);
        list[size] = EGL14.EGL_NONE;
        return new EglConfig(list);
    }
}
