package io.sentry.android.core.internal.util;

import app.alipay.WechatPayHelper;

/**
 * The WeChat payment's 800 ms delayed task (not a Sentry class; R8 filed it under this name), built
 * with kind 4. When it fires it is no longer pending, so it clears itself from WechatPayHelper.
 */
public final class e_2 implements Runnable {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (WechatPayHelper.sentryLogger == this) {
            WechatPayHelper.sentryLogger = null;
        }
    }
}
