// Stand-in for androidx.exifinterface's ByteOrderedDataOutputStream (package-private there, and
// exifinterface is not on the class path) under the name the code uses: a data output stream.
package stream;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class ByteOrderedOutputStream extends DataOutputStream {
    public ByteOrderedOutputStream(OutputStream out) {
        super(out);
    }
}
