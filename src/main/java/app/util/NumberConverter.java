package app.util;

/**
 * Number helpers for the paywall web page.
 */
public final class NumberConverter {
    private NumberConverter() {
    }

    /**
     * Script that lays the page out at designWidth CSS pixels and renders it at scale, through the
     * page's viewport meta tag (added when missing).
     */
    public static String toLayoutScript(double designWidth, double scale) {
        String content = "width=" + designWidth + ",initial-scale=" + scale + ",minimum-scale=" + scale
                + ",maximum-scale=" + scale + ",user-scalable=no";
        return "(function(){var m=document.querySelector('meta[name=viewport]');"
                + "if(!m){m=document.createElement('meta');m.name='viewport';"
                + "(document.head||document.documentElement).appendChild(m);}"
                + "m.content='" + content + "';return m.content;})();";
    }
}
