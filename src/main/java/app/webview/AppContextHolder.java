package app.webview;

import android.content.Context;

import com.obnevio.gaganote.MainActivity;

import io.flutter.embedding.engine.FlutterEngine;

public final class AppContextHolder {
    public final Context context;

    /**
     * Stores the application context so the holder never keeps the activity alive.
     */
    public AppContextHolder(MainActivity mainActivity, FlutterEngine engineConfig) {
        Context applicationContext = mainActivity.getApplicationContext();
        this.context = applicationContext;
    }
}
