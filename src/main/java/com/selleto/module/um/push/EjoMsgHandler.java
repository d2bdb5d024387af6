/*
 * Callback that EjoMessageService hands a parsed push message to.
 */
package com.selleto.module.um.push;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface EjoMsgHandler {
    public void handleMessage(Context context, UMessage msg);
}
