/*
 * execute builds the update address from the app id and this device's version name, brand, model
 * and API level, each URL-encoded, and sends it through XHttp. A reply with status 1 also opens
 * the update dialog. Every reply passes its status and message to the listener, while errors reach
 * it without detail.
 */
package com.selleto.module.update;

import android.content.Context;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.AppUtils;
import com.selleto.lib.common.utils.DeviceUtil;
import com.selleto.module.api.API;

import java.net.URLEncoder;

import org.xutils.http.RequestParams;

/**
 * Asks the server whether a newer version of app appId exists. Status 1 means one does; its
 * description is msg.
 */
public class CheckUpdateTask {

    public interface UpdateListener {
        void onUpdateSuccess(int status, String resultMsg);

        void onUpdateError();
    }

    /**
     * Adds a download address and a file name to the common reply fields; the whole object goes to
     * the update dialog.
     */
    public static class UpdateResponse extends BaseResponse {
        public String downloadUrl;
        public String apkName;
    }

    private final Context context;
    private final int appId;
    private final UpdateListener listener;

    public CheckUpdateTask(Context context, int appId, UpdateListener listener) {
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    public void execute() {
        // API.UPDATE_URL must hold five format slots, filled in this order: app id, version name,
        // brand, model and API level.
        String url = String.format(API.UPDATE_URL, appId, encode(AppUtils.getVersionName(context)),
                encode(DeviceUtil.getPhoneBrand()), encode(DeviceUtil.getPhoneModel()),
                encode(String.valueOf(DeviceUtil.getBuildLevel())));
        XHttp.get(new RequestParams(url), UpdateResponse.class, new RequestCallBack<UpdateResponse>() {
            @Override
            public void onSuccess(UpdateResponse result) {
                // Status 1 both opens the dialog and is reported; any other status is only
                // reported.
                if (result.status == 1) {
                    CheckUpdateUtils.getInstance().showUpdateDialog(context, appId, result);
                }
                // The listener must be non-null, because both the reply path and the error path
                // call it.
                listener.onUpdateSuccess(result.status, result.msg);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                listener.onUpdateError();
            }

            @Override
            public void onFinish() {
            }
        }, API.UPDATE_URL);
    }

    private static String encode(String value) {
        try {
            // Null becomes an empty value instead of the text "null". For example, "Galaxy S9"
            // becomes Galaxy+S9.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            // UTF-8 is always supported, so this branch only satisfies the checked exception.
            return "";
        }
    }
}
