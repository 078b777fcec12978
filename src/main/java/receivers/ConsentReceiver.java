package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.permission.DispatchTask;

import minerix.push.PushUtils;

/**
 * Receives the Minerix consent broadcast. Kind 1 (push): once push consent is given and push is set
 * up with the HMS provider, the push token is fetched and registered (DispatchTask kind 22).
 */
public final class ConsentReceiver extends BroadcastReceiver {
    public final int kind;

    public ConsentReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PushUtils.initialized && PushUtils.pushConfig != null && PushUtils.pushConfig.provider == 2
                && PushUtils.hasPushConsent(context)) {
            new Thread(new DispatchTask(22, PushUtils.pushConfig)).start();
        }
    }
}
