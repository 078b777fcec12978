// androidx.window.core.Version under its R8 name (androidx.window, served): parseVersion builds one
// from the parts it matched; it holds the served Version of those parts (whose constructor is private).
package version;

import androidx.window.core.Version;

public final class MatchRequest {
    public final Version version;

    public MatchRequest(String description, int major, int minor, int patch) {
        String text = major + "." + minor + "." + patch;
        this.version = Version.parse(description.isEmpty() ? text : text + "-" + description);
    }
}
