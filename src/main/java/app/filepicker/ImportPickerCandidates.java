/*
 * Immutable value holding the import picker's filters: sets of file extensions, MIME types and
 * type identifiers plus an optional size limit, with equality, hash and text form over all four
 * fields.
 */
package app.filepicker;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/** Candidate sets for the import picker. Populated only for
 * {@link PickerMode#IMPORT}; null for other modes. */
public final class ImportPickerCandidates {

    public final Set extensions;

    public final Set mimeTypes;

    public final Set typeIdentifiers;

    /**
     * Null when the caller gave no positive limit; the method handler maps missing, zero and
     * negative values to null.
     */
    public final Long maxBytesExclusive;

    public ImportPickerCandidates(Set extensions, Set mimeTypes, Set typeIdentifiers, Long maxBytesExclusive) {
        this.extensions = extensions;
        this.mimeTypes = mimeTypes;
        this.typeIdentifiers = typeIdentifiers;
        this.maxBytesExclusive = maxBytesExclusive;
    }

    /**
     * True only when all three sets are empty; maxBytesExclusive is ignored, so a size limit with
     * no filters still counts as empty and the picker rejects such an import.
     */
    public final boolean isEmpty() {
        return this.extensions.isEmpty() && this.mimeTypes.isEmpty() && this.typeIdentifiers.isEmpty();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImportPickerCandidates)) {
            return false;
        }
        ImportPickerCandidates importPickerCandidates = (ImportPickerCandidates) obj;
        // Sets compare by content regardless of order, and Intrinsics.areEqual lets two null
        // limits match.
        return this.extensions.equals(importPickerCandidates.extensions) && this.mimeTypes.equals(importPickerCandidates.mimeTypes) && this.typeIdentifiers.equals(importPickerCandidates.typeIdentifiers) && Intrinsics.areEqual(this.maxBytesExclusive, importPickerCandidates.maxBytesExclusive);
    }

    @Override
    public final int hashCode() {
        int hash = (this.typeIdentifiers.hashCode() + ((this.mimeTypes.hashCode() + (this.extensions.hashCode() * 31)) * 31)) * 31;
        Long maxBytes = this.maxBytesExclusive;
        return hash + (maxBytes == null ? 0 : maxBytes.hashCode());
    }

    @Override
    public final String toString() {
        return "ImportPickerCandidates(extensions=" + this.extensions + ", mimeTypes=" + this.mimeTypes + ", typeIdentifiers=" + this.typeIdentifiers + ", maxBytesExclusive=" + this.maxBytesExclusive + ")";
    }
}
