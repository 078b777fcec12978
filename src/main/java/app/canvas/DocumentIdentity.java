/*
 * Immutable key for a document session: a document guid plus two session epochs, compared field by
 * field. Two identities with the same guid but different epochs are not equal.
 */
package app.canvas;

import app.crash.HashMix;

public final class DocumentIdentity {
    public final String documentGuid;
    public final long rendererDocumentSessionEpoch;
    public final long epochDocumentSession;

    /**
     * Arguments come epochs first and guid last, unlike the field order and toString.
     */
    public DocumentIdentity(long rendererDocumentSessionEpoch, long epochDocumentSession,
                            String documentGuid) {
        this.documentGuid = documentGuid;
        this.rendererDocumentSessionEpoch = rendererDocumentSessionEpoch;
        this.epochDocumentSession = epochDocumentSession;
    }

    @Override
    public final int hashCode() {
        int i = documentGuid.hashCode() * 31;
        // HashMix.a folds the renderer epoch into the running hash; the document-session epoch is
        // then added last without a multiplier.
        i = HashMix.a(rendererDocumentSessionEpoch, i, 31);
        return Long.hashCode(epochDocumentSession) + i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DocumentIdentity) {
            DocumentIdentity other = (DocumentIdentity) obj;
            if (!documentGuid.equals(other.documentGuid)) {
                return false;
            }
            return rendererDocumentSessionEpoch == other.rendererDocumentSessionEpoch &&
                    epochDocumentSession == other.epochDocumentSession;
        }
        return false;
    }

    @Override
    public final String toString() {
        return "DocumentIdentity(documentGuid=" + this.documentGuid + ", rendererDocumentSessionEpoch=" + this.rendererDocumentSessionEpoch + ", epochDocumentSession=" + this.epochDocumentSession + ")";
    }
}
