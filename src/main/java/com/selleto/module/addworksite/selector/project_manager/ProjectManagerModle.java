/*
 * Builds the GET request for the project manager list and sends it through XHttp, which parses the
 * reply into ProjectManagerResponse and reports to the caller's callback.
 */
package com.selleto.module.addworksite.selector.project_manager;

import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.mvp.frame.MvpModel;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class ProjectManagerModle extends MvpModel {

    /**
     * Same request as getDatas without the keywords parameter.
     */
    public void getDataOld(String userId, String type, String price, int pageCode, RequestCallBack<ProjectManagerResponse> callBack) {
        RequestParams params = new RequestParams(API.PROJECT_MANAGER_LSIT);
        params.addParameter("UserId", userId);
        params.addParameter("roleid", "35");
        params.addParameter("code", pageCode);
        params.addParameter("type", type);
        params.addParameter("price", price);
        XHttp.get(params, ProjectManagerResponse.class, callBack, API.PROJECT_MANAGER_LSIT);
    }

    /**
     * Sends the user id, a fixed roleid of 35, the type and price filters, the page number under
     * the name code, and the search keywords; the presenter passes keywords as null until a search
     * is typed.
     */
    public void getDatas(String userId, String type, String price, int pageCode, String keywords, RequestCallBack<ProjectManagerResponse> callBack) {
        RequestParams params = new RequestParams(API.PROJECT_MANAGER_LSIT);
        params.addParameter("UserId", userId);
        params.addParameter("roleid", "35");
        params.addParameter("type", type);
        params.addParameter("code", pageCode);
        params.addParameter("price", price);
        params.addParameter("keywords", keywords);
        XHttp.get(params, ProjectManagerResponse.class, callBack, API.PROJECT_MANAGER_LSIT);
    }

}
