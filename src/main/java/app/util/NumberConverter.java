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

    /**
     * Whether url has the scheme, host and port of origin; a default port counts as given. Unparsable
     * values are not trusted.
     */
    public static boolean isTrustedOrigin(String url, String origin) {
        try {
            java.net.URI page = new java.net.URI(url);
            java.net.URI trusted = new java.net.URI(origin);
            return page.getScheme() != null && page.getHost() != null
                    && page.getScheme().equalsIgnoreCase(trusted.getScheme())
                    && page.getHost().equalsIgnoreCase(trusted.getHost())
                    && port(page) == port(trusted);
        } catch (java.net.URISyntaxException e) {
            return false;
        }
    }

    private static int port(java.net.URI uri) {
        if (uri.getPort() != -1) {
            return uri.getPort();
        }
        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : "http".equalsIgnoreCase(uri.getScheme()) ? 80 : -1;
    }
}
