/*
 * Static HTTP helpers for the sign-in location. getStepLocation reads the stored location of a
 * step. postStepLocation posts a new location with user, coordinates and building. Replies go
 * straight to the caller's callback, and nothing in this class reads them.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.shoot.main;

import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.shootpage.StepLocationResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class DakaLocationService {
    /**
     * Holds the Cancelable of each post made by postStepLocation; being static, it is shared by
     * every caller of this class.
     */
    @Deprecated
    public static List<Callback.Cancelable> requestList = new ArrayList<>();


    public static void getStepLocation(RequestCallBack<StepLocationResponse> callBack, String StepId) {
        RequestParams params = new RequestParams(API.URL_GET_LOCATION);
        // The step id is sent under the name PhotosFolderId.
        params.addBodyParameter("PhotosFolderId", StepId);
        XHttp.get(params, StepLocationResponse.class, callBack, API.URL_GET_LOCATION);
    }

    public static void postStepLocation(RequestCallBack<DakaLocationResponse> callBack, String location, String userId, String longitude, String latitude, String buildingID) {

        RequestParams params = new RequestParams(API.POST_ADD_ADDRESS);
        params.addBodyParameter("apikey", "YOUR_API_KEY");
        params.addBodyParameter("Intro", location);
        params.addBodyParameter("UserId", userId);
        params.addBodyParameter("Longitude", longitude);
        params.addBodyParameter("Latitude", latitude);
        // The building id is sent as ListingsID; all values travel as strings.
        params.addBodyParameter("ListingsID", buildingID);

        requestList.add(XHttp.post(params, DakaLocationResponse.class, callBack));

    }
}
