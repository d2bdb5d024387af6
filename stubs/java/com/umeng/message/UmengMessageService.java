// Stand-in for Umeng push's message service base (a service not available here): each intent started at it is one pushed message.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * A run delivers a message as the push service would: startService with an intent to the app's
 * subclass carrying the message JSON in the "body" extra, e.g.
 * {"body":{"title":"..","text":"..","builder_id":4},"extra":{"chatId":"7"}}.
 */
public abstract class UmengMessageService extends Service {

    public abstract void onMessage(Context context, Intent intent);

    /**
     * Runs onMessage on the main thread and then stops; the library's message service hands each
     * message to onMessage on a worker thread.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
