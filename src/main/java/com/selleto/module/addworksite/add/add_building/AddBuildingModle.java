/*
 * Sends a new building to the server as one POST request and passes the parsed BaseResponse to the
 * callback it is given.
 */
package com.selleto.module.addworksite.add.add_building;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.mvp.frame.MvpModel;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

/**
 * 添加楼盘
 */
public class AddBuildingModle extends MvpModel {

    public void addBuilding(String buildingName, String buildingProperty,String buildingBitmapStr,String longitude,String latitude, RequestCallBack<BaseResponse> callBack){
        RequestParams params = new RequestParams(API.POST_ADD_BUILDING);
        params.addParameter("apikey", "YOUR_API_KEY");
        // The user id is read from UserHelper at call time, not stored in the model.
        params.addParameter("UserId", UserHelper.getUser().id);
        params.addParameter("ListingsName", buildingName);
        params.addParameter("Category", buildingProperty);
        // PicStream carries the image that the activity already converted to a string; no encoding
        // happens here.
        params.addParameter("PicStream",buildingBitmapStr);
        params.addParameter("longitude",longitude);
        params.addParameter("latitude",latitude);
        // XHttp parses the reply into BaseResponse. Success, error and finish are all delivered to
        // the callback that the presenter supplies.
        XHttp.post(params, BaseResponse.class, callBack);
    }

}
