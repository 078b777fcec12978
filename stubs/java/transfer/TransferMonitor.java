// Stand-in for media3's TransferListener (androidx.media3.datasource) under the R8 name the code
// uses: the served interface.
package transfer;

import androidx.media3.datasource.TransferListener;

public interface TransferMonitor extends TransferListener {
}
