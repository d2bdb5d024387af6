/*
 * Fetches one page of a user's worksites with a GET to API.GET_MY_INFO, sending the user id and
 * the page code. The parsed WorksiteResponse goes to the caller's callback.
 */
package com.selleto.module.aftersalelibrary.data;

import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class DataRepertory {

    public static void getWorksiteList(int userId, int pageCode, RequestCallBack<WorksiteResponse> requestCallBack) {
        RequestParams requestParams = new RequestParams(API.GET_MY_INFO);
        requestParams.addParameter("userid", userId);
        requestParams.addParameter("code", pageCode);
        XHttp.get(requestParams, WorksiteResponse.class, requestCallBack, API.GET_MY_INFO);
    }
}
