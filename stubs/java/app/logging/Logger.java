// Stand-in for slf4j's Logger (served) under another name.
package app.logging;

public interface Logger extends org.slf4j.Logger {
}
