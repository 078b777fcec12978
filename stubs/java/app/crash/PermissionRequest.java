// Stand-in for a permission request of the bundled analytics SDK (Minerix), which no registry
// serves: granted or denied once its result is known.
package app.crash;

public interface PermissionRequest {
    void grant();

    void deny(String reason);
}
