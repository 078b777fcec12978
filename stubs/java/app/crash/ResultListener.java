// Stand-in for a result callback of the bundled analytics SDK (Minerix), which no registry serves:
// told the result map of a request.
package app.crash;

import java.util.HashMap;

public interface ResultListener {
    void onResult(HashMap result);
}
