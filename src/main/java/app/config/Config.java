/*
 * Immutable settings where a null library name, assets directory or data path is replaced by a
 * fixed default, while the code path is stored as given, even when null.
 */
package app.config;

public final class Config {
  public final String libraryName;
  public final String assetsDir;
  public final String dataPath;
  public final String codePath;
  public final boolean debugMode;

  public Config(String libraryName, String assetsDir, String dataPath, String codePath, boolean debugMode) {
    this.libraryName = libraryName == null ? "libapp.so" : libraryName;
    this.assetsDir = assetsDir == null ? "flutter_assets" : assetsDir;
    this.dataPath = dataPath == null ? "" : dataPath;
    this.codePath = codePath;
    this.debugMode = debugMode;
  }
}
