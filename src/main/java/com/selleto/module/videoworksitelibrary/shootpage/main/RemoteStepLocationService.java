/*
 * Static helpers that send step-location requests through XHttp. They fetch a step's recorded
 * locations, upload a location text for a step and user, and delete one location by position id.
 * Each method builds RequestParams for its API endpoint and passes the caller's callback straight
 * to XHttp, which does the parsing and calls back.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.shootpage.StepLocationResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class RemoteStepLocationService {

    //方法修改时记得检查调用本类的方法,修改对应的参数
    @Deprecated
    public static List<Callback.Cancelable> requestList = new ArrayList<>();

    /**
     * The step id is sent under the key PhotosFolderId, and the URL constant is also passed to
     * XHttp.get as its last argument.
     */
    public static void getStepLocation(RequestCallBack<StepLocationResponse> callBack, String StepId) {
        RequestParams params = new RequestParams(API.URL_GET_LOCATION);
        params.addBodyParameter("PhotosFolderId", StepId);
        XHttp.get(params, StepLocationResponse.class, callBack, API.URL_GET_LOCATION);
    }

    public static void postStepLocation(RequestCallBack<BaseResponse> callBack, String location, String StepId, String UserId) {
        RequestParams params = new RequestParams(API.URL_UPLOAD_LOCATION);
        // Upload and delete add an apikey parameter; the fetch does not.
        params.addBodyParameter("apikey", "YOUR_API_KEY");
        params.addBodyParameter("PhotosFolderId", StepId);
        // The location text travels as Intro; the user key here is userId, while delete uses
        // UserId.
        params.addBodyParameter("Intro", location);
        params.addBodyParameter("userId", UserId);
        XHttp.post(params, BaseResponse.class, callBack);
    }

    public static void deleteStepLocation(RequestCallBack<BaseResponse> callBack, String positionId, String UserId) {
        RequestParams params = new RequestParams(API.URL_DELETE_LOCATION);
        params.addBodyParameter("apikey", "YOUR_API_KEY");
        params.addBodyParameter("PositionId", positionId);
        params.addBodyParameter("UserId", UserId);
        XHttp.get(params, BaseResponse.class, callBack, API.URL_DELETE_LOCATION);
    }


}
