// Stand-in for an unidentified library helper under its R8 name s3.a, created by ShareManager's
// default constructor with the ShareManager itself; nothing reads it.
package s3;

public final class a {
  public final Object owner;

  public a(Object owner) {
    this.owner = owner;
  }
}
