// Stand-in for androidx.window.core.Version (androidx.window is not on the class path): the
// major.minor.patch(-description) version that PermissionHelper.parseVersion builds.
package androidx.window.core;

public final class Version {
  public final int major;
  public final int minor;
  public final int patch;
  public final String description;

  public Version(int major, int minor, int patch, String description) {
    this.major = major;
    this.minor = minor;
    this.patch = patch;
    this.description = description;
  }
}
