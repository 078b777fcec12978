/*
 * Holds the result of a file upload: an optional publicAccessUrl, which is null when the reply did
 * not include it.
 */
package app.userapi;

import ma.e_2;

@e_2
public final class UploadFileResponse {
    public static final UploadFileResponseCompanion Companion = new UploadFileResponseCompanion();
    /**
     * The only state; it stays null unless bit 1 of the constructor mask was set.
     */
    public final String publicAccessUrl;

    // Bit 1 of mask tells whether publicAccessUrl was present.
    public UploadFileResponse(int mask, String publicAccessUrl) {
        if ((mask & 1) == 0) {
            this.publicAccessUrl = null;
        } else {
            this.publicAccessUrl = publicAccessUrl;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadFileResponse)) {
            return false;
        }
        return t9.g_2.a(publicAccessUrl, ((UploadFileResponse) obj).publicAccessUrl);
    }

    @Override
    public final int hashCode() {
        // Null hashes to 0, so every response without a URL has hash 0.
        if (publicAccessUrl == null) {
            return 0;
        }
        return publicAccessUrl.hashCode();
    }

    @Override
    public final String toString() {
        return "UploadFileResponse(publicAccessUrl=" + publicAccessUrl + ')';
    }
}
