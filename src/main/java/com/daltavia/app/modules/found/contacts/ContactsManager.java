/*
 * Fetches the given user's full contact list over HTTP and reports it to an OnLoadContacts
 * listener. The request carries UserId and type=all. The reply is parsed into LinkmanResponse, and
 * the listener hears success only when Status is 1.
 */
package com.daltavia.app.modules.found.contacts;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class ContactsManager {

    public final static String FIELD_TYPES = "type";
    public final static String VALUE_TYPES = "all";

    public interface OnLoadContacts{
       void onLoadSuccess(LinkmanResponse result);
       void onLoadFailed(String erro);
    }

    public static void syncContacts(String userId, final OnLoadContacts onLoadContacts) {
        RequestParams params = new RequestParams(API.GET_CONTACTS_LIST);
        params.addParameter("UserId",userId);
        params.addParameter(FIELD_TYPES, VALUE_TYPES);

        XHttp.get(params, LinkmanResponse.class, new RequestCallBack<LinkmanResponse>() {
            @Override
            public void onSuccess(LinkmanResponse result) {
                // A reply that parses but has a Status other than 1 counts as a failure and passes
                // the server's Msg along.
                if (result.Status == 1) {
                    if(onLoadContacts != null)
                        onLoadContacts.onLoadSuccess(result);
                } else {
                    if(onLoadContacts != null)
                        onLoadContacts.onLoadFailed(result.Msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Transport errors report the failure reason's text rather than errorInfo. A null
                // listener makes both outcomes silent.
                if(onLoadContacts != null)
                    onLoadContacts.onLoadFailed(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        },API.GET_CONTACTS_LIST);
    }
}
