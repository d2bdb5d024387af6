/*
 * Static helpers for the step-location endpoints. getStepLocation sends a GET with the photo
 * folder and role as query parameters. postStepLocation posts the location text for a folder and
 * user as form fields. Both deliver their results through the caller's RequestCallBack.
 */
package com.selleto.module.materialchecklibrary.shoot.main;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.materialchecklibrary.shoot.StepLocationResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class RemoteStepLocationService {
    @Deprecated
    public static List<Callback.Cancelable> requestList = new ArrayList<>();

    public static void getStepLocation(RequestCallBack<StepLocationResponse> callBack, String PhotosFolderId, int RoleId) {
        RequestParams requestParams = new RequestParams(API.URL_GET__MATERIAL_LOCATION);
        requestParams.addParameter("PhotosFolderId", PhotosFolderId);
        requestParams.addParameter("RoleId", RoleId);
        // Unlike the post, the handle for this GET is not kept in requestList.
        XHttp.get(requestParams, StepLocationResponse.class, callBack, API.URL_GET__MATERIAL_LOCATION);
    }

    public static void postStepLocation(RequestCallBack<BaseResponse> callBack, String Intro, String PhotosFolderId, String UserId) {
        RequestParams requestParams = new RequestParams(API.URL_UPLOAD_LOCATION);
        requestParams.addBodyParameter("apikey", "YOUR_API_KEY");
        requestParams.addBodyParameter("PhotosFolderId", PhotosFolderId);
        requestParams.addBodyParameter("Intro", Intro);
        requestParams.addBodyParameter("userId", UserId);
        requestParams.addBodyParameter("meth", "clps");
        requestList.add(XHttp.post(requestParams, BaseResponse.class, callBack));
    }

}
