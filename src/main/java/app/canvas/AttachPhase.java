/*
 * Three ordered phases: attach, wait for an extent, then drop.
 */
package app.canvas;

public enum AttachPhase {
    ATTACH, WAIT_FOR_EXTENT, DROP;
}
