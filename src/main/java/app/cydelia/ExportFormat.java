/*
 * The two export formats; buildFileName relies on PDF being ordinal 0 and GAGANOTE ordinal 1.
 */
package app.cydelia;

public enum ExportFormat {
    PDF,
    GAGANOTE
}
