package picker;

import android.net.Uri;

/**
 * A picked file copied into the cache: its path, display name, source uri, size in bytes and,
 * when loaded, its content (else null).
 */
public final class FileInfo {
    public final String path;
    public final String name;
    public final Uri uri;
    public final long size;
    public final byte[] bytes;

    public FileInfo(String path, String name, Uri uri, long size, byte[] bytes) {
        this.path = path;
        this.name = name;
        this.uri = uri;
        this.size = size;
        this.bytes = bytes;
    }
}
