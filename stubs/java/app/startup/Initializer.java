// Stand-in for androidx.startup's Initializer under the package of the app's copy of AppInitializer
// (app/startup), which R8 merged out of the served startup-runtime: a component that is created
// once at start-up, after the initializers it depends on.
package app.startup;

import android.content.Context;

import java.util.List;

public interface Initializer<T> {
    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
