/*
 * Builds a GET request to API.GET_MATERIAL_DISPATCH_LIST with the site id as the JJID parameter,
 * and passes it to XHttp.get so the callback receives a MaterialCheckResponse.
 */
package com.selleto.module.materialchecklibrary.list;

import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class RemoteMaterialCheckService {
    /**
     * 获取物料核对列表
     * @param callback 回调
     * @param JJId     工地id
     */
    public static void getMaterialCheckList(RequestCallBack<MaterialCheckResponse> callback, String JJId) {
        RequestParams params = new RequestParams(API.GET_MATERIAL_DISPATCH_LIST);
        params.addBodyParameter("JJID", JJId);
        // The endpoint constant is passed twice: as the request URL and again as the last argument
        // to XHttp.get.
        XHttp.get(params, MaterialCheckResponse.class, callback, API.GET_MATERIAL_DISPATCH_LIST);
    }
}
