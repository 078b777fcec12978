/*
 * Three release outcomes: retry, release the local child, or ignore.
 */
package app.canvas;

public enum ReleaseAction { Retry, ReleaseLocalChild, Ignore }
