// Stand-in for androidx.exifinterface's ByteOrderedDataInputStream (package-private there, and
// exifinterface is not on the class path) under the name the code uses: a data input stream.
package stream;

import java.io.DataInputStream;
import java.io.InputStream;

public class ByteOrderedInputStream extends DataInputStream {
    public ByteOrderedInputStream(InputStream in) {
        super(in);
    }
}
