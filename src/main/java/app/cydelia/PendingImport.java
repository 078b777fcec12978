package app.cydelia;

/**
 * One staged external import, as kept in the gaganote_external_import preferences. id, kind,
 * mime, displayName, localPath and source are non-null; typeIdentifier and formatHint may be null.
 */
public final class PendingImport {
   public final String id;
   public final String kind;
   public final String mime;
   public final String displayName;
   public final String localPath;
   public final long createdAt;
   public final String source;
   public final String typeIdentifier;
   public final String formatHint;

   public PendingImport(String id, String kind, String mime, String displayName, String localPath, long createdAt, String source, String typeIdentifier, String formatHint) {
      this.id = id;
      this.kind = kind;
      this.mime = mime;
      this.displayName = displayName;
      this.localPath = localPath;
      this.createdAt = createdAt;
      this.source = source;
      this.typeIdentifier = typeIdentifier;
      this.formatHint = formatHint;
   }

   @Override
   public String toString() {
      return "PendingImport(id=" + id + ", kind=" + kind + ", mime=" + mime + ", displayName=" + displayName + ", localPath=" + localPath + ", createdAt=" + createdAt + ", source=" + source + ", typeIdentifier=" + typeIdentifier + ", formatHint=" + formatHint + ")";
   }
}
