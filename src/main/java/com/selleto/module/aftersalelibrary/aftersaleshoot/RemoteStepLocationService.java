/*
 * Static HTTP helpers for a step's location. getStepLocation reads the saved position with a GET
 * and parses it into AfterSaleShootResponse. postStepLocation sends a new address as form body
 * fields and expects a plain BaseResponse. Both report back through the caller's RequestCallBack.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class RemoteStepLocationService {


    @Deprecated
    public static List<Callback.Cancelable> requestList = new ArrayList<>();

    @SuppressWarnings("depraction")
    public static void getStepLocation(RequestCallBack<AfterSaleShootResponse> callBack,String StepId,int roleId) {
        RequestParams params = new RequestParams(API.URL_GET__MATERIAL_LOCATION);
        // The step id goes out as PhotosFolderId and the role as RoleId.
        params.addParameter("PhotosFolderId", StepId);
        params.addParameter("RoleId", roleId);
        XHttp.get(params, AfterSaleShootResponse.class, callBack,API.URL_GET__MATERIAL_LOCATION);
    }

    @SuppressWarnings("depraction")
    public static void postStepLocation(RequestCallBack<BaseResponse> callBack, String location, String StepId, String UserId) {
        RequestParams params = new RequestParams(API.URL_UPLOAD_LOCATION);
        params.addBodyParameter("apikey", "YOUR_API_KEY");
        params.addBodyParameter("PhotosFolderId", StepId);
        params.addBodyParameter("Intro", location);
        // Receives whatever is passed as UserId; the presenter passes its role id here.
        params.addBodyParameter("userId", UserId);//  用户Id
        params.addBodyParameter("meth", "clps");
        requestList.add(XHttp.post(params, BaseResponse.class, callBack));
    }

}
