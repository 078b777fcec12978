package buffer;

import org.json.JSONObject;

/**
 * Where a pay page's JS bridge result goes: the JSON object handed back to the page.
 */
public interface DoubleBufferStrategy {
    void send(JSONObject result);
}
