/*
 * Forwards broadcast counts to whichever Handler is stored in the static field, as a Message
 * tagged with the flag.
 */
package com.daltavia.app.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class ChatNumReceiver extends BroadcastReceiver
{

    public static final int CHATNUMRECEIVER_FLAG = 10086;
    public static  Handler handler;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Broadcasts that arrive while no handler is set are dropped, not queued.
        if (handler != null)
        {
            Message message = new Message();
            message.what = CHATNUMRECEIVER_FLAG;
            // A missing extra defaults to 0, so arg1 and arg2 are set on every message sent.
            message.arg1 = intent.getIntExtra("num", 0);
            message.arg2 = intent.getIntExtra("workMsgNum",0);
            Log.i("test","ChatNumReceiverNum===="+message.arg1);
            handler.sendMessage(message);
        }
    }
}
