/*
 * Keeps the context and registers the handler for customer-chat push messages; OnInitListener is a
 * success-or-error callback pair.
 */
package com.selleto.communicate;

import android.content.Context;

import com.selleto.communicate.push.CustomerChatMsgHandler;
import com.selleto.module.um.push.UmPushHelper;

public class CustomerChatHelper {

    private static Context mContext;

    public static void init(Context context, CustomerChatMsgHandler handler) {
        mContext = context;
        UmPushHelper.setCustomerChatHandler(handler);
    }

    public interface OnInitListener {
        void onSuccess();

        void onFailure(String errorInfo);
    }

}
