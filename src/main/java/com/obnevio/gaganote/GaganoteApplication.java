/*
 * Sets up the process at application start: it chains a new default uncaught-exception handler in
 * front of the previous one, logs the start, and records the distribution channel. The channel is
 * stored in ExternalImports.channelName and written to walle_channel.txt in the files directory.
 * Push start-up is then tied to privacy consent.
 */
package com.obnevio.gaganote;

import android.app.Application;

import app.cydelia.ExternalImports;
import app.log.AppLogger;

import common.PlatformUtils;

import io.sentry.android.core.internal.util.o_2;

import java.io.File;

import minerix.push.PushUtils;

import privacy.PrivacyConsent;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class GaganoteApplication extends Application {
  @Override
  public final void onCreate() {
    super.onCreate();
    // The previous default handler is passed in, so the new handler is created with it.
    Thread.setDefaultUncaughtExceptionHandler(
        new o_2(1, Thread.getDefaultUncaughtExceptionHandler()));
    AppLogger.log(
        "info",
        "application: onCreate",
        "CrashTrace",
        MapsKt.mapOf(
            new Pair<>("package", getPackageName()),
            new Pair<>("process", android.os.Process.myPid())));
    String cydeLiaChannel = PlatformUtils.readChannel(this, "");
    // A missing channel is stored as an empty string, so channelName is never null.
    if (cydeLiaChannel == null) cydeLiaChannel = "";
    ExternalImports.channelName = cydeLiaChannel;
    try {
      // A failed write is ignored; the in-memory channel is already set and start-up continues.
      FilesKt.writeText(new File(getFilesDir(), "walle_channel.txt"), cydeLiaChannel, Charsets.UTF_8);
    } catch (Throwable ignore) {}
    // Push start-up needs the user's privacy consent: now when it is stored, else once it is granted.
    if (PrivacyConsent.readState(this) == PrivacyConsent.State.GRANTED) {
      PushUtils.initPush(this);
    } else {
      PrivacyConsent.grantedListeners.add(() -> {
        PushUtils.initPush(this);
        return Unit.INSTANCE;
      });
    }
  }
}
