// Stand-in for a media3 player listener under the name the code gives it (media3 1.4.1 has no
// public listener with these calls): told of each player event its method names.
package app.playback;

import app.text.TextBlock;

import java.util.List;

public interface SyncResult {
    void onTransformChanged(BufferTransform transform);

    void onPickResult(ImagePickResult result);

    void onTextChanged(TextBlock text);

    void onIdentityChanged(DocumentIdentity identity);

    void onListChanged(List list);
}
