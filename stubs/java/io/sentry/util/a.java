// Sentry's util helpers under their R8 name (IntegrationUtils and FileUtils merged), handing on to
// the served sentry: a adds an integration's name to the SDK version, g deletes a file or folder
// with all it holds.
package io.sentry.util;

import java.io.File;

public final class a {
    private a() {
    }

    public static void a(String name) {
        IntegrationUtils.addIntegrationToSdkVersion(name);
    }

    public static boolean g(File file) {
        return FileUtils.deleteRecursively(file);
    }
}
