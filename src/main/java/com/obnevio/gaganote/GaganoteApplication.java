package com.obnevio.gaganote;

import android.app.Application;
import android.support.v4.media.session.c_2;

import app.cydelia.ExternalImports;
import app.log.AppLogger;

import core.Pair2;

import collections.MapUtils;

import io.sentry.android.core.internal.util.o_2;

import java.io.File;

import files.FileUtils;

public final class GaganoteApplication extends Application {
  @Override
  public final void onCreate() {
    super.onCreate();
    // The previous default handler is captured and passed to the new one before it is replaced.
    Thread.setDefaultUncaughtExceptionHandler(
        new o_2(1, Thread.getDefaultUncaughtExceptionHandler()));
    AppLogger.log(
        "info",
        "application: onCreate",
        "CrashTrace",
        MapUtils.mapOfPairs(
            new Pair2<>("package", getPackageName()),
            new Pair2<>("process", android.os.Process.myPid())));
    String cydeLiaChannel = c_2.f(this, "");
    // Null becomes an empty string, so channelName and the channel file never hold null.
    if (cydeLiaChannel == null) cydeLiaChannel = "";
    ExternalImports.channelName = cydeLiaChannel;
    try {
      // A failed write is ignored so startup still completes.
      FileUtils.writeText(new File(getFilesDir(), "walle_channel.txt"), cydeLiaChannel);
    } catch (Throwable ignore) {}
  }
}
