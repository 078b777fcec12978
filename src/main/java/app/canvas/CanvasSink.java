package app.canvas;

/** The receiver StrokeIngestor's ingest references are bound to: the native stroke ingest bridge. */
public interface CanvasSink {
}
