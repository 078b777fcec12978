package app.webview;

import android.content.Context;

import com.obnevio.gaganote.MainActivity;

import app.engine.EngineConfig;

public final class AppContextHolder {
    public final Context context;

    /**
     * Stores the application context so the holder never keeps the activity alive.
     */
    public AppContextHolder(MainActivity mainActivity, EngineConfig engineConfig) {
        Context applicationContext = mainActivity.getApplicationContext();
        this.context = applicationContext;
    }
}
