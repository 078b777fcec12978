/*
 * Keeps the launching activity as a Context next to a MethodChannel field that the constructor
 * leaves null.
 */
package app.cydelia;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;

import com.obnevio.gaganote.MainActivity;

import io.flutter.plugin.common.MethodChannel;

public final class ChannelHolder {
    public MethodChannel channel;

    public final Context context;

    /**
     * The getClass calls make a null activity or engine throw NullPointerException here; the
     * engine itself is not kept.
     */
    public ChannelHolder(MainActivity mainActivity, FlutterEngine engineBinding) {
        mainActivity.getClass();
        engineBinding.getClass();
        this.context = mainActivity;
    }
}
