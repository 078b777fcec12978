package gl.egl;

/**
 * Fields in an interface are implicitly public static final. defaultHelper is created when
 * EglHelper is initialized.
 */
public interface EglHelper {
  /**
   * The default instance of {@link EglHelper}.
   */
  DefaultEglHelper defaultHelper = new DefaultEglHelper();
}
