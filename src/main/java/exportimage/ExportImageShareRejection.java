/*
 * Holds an error code and message for a rejected image share, with equality, hash and text form
 * built from both fields.
 */
package exportimage;

public final class ExportImageShareRejection {
    public final String code;
    public final String message;

    /**
     * Both fields must be non-null, since equals and hashCode call methods on them.
     */
    public ExportImageShareRejection(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExportImageShareRejection)) {
            return false;
        }
        ExportImageShareRejection exportImageShareRejection = (ExportImageShareRejection) other;
        return this.code.equals(exportImageShareRejection.code) && this.message.equals(exportImageShareRejection.message);
    }

    public final int hashCode() {
        return this.message.hashCode() + (this.code.hashCode() * 31);
    }

    public final String toString() {
        return "ExportImageShareRejection(code=" + this.code + ", message=" + this.message + ')';
    }
}
