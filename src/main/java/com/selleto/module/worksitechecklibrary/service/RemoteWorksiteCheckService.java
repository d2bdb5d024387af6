/*
 * Builds xUtils RequestParams for three worksite-check endpoints from API and passes them to
 * XHttp, which delivers the parsed response to the supplied RequestCallBack typed to the matching
 * response class. The two reads are GET requests that also pass their endpoint constant as the
 * last argument, while the upload is a POST without it. No state is kept between calls.
 */
package com.selleto.module.worksitechecklibrary.service;

import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.worksitechecklibrary.WorksiteAddResponse;
import com.selleto.module.worksitechecklibrary.WorksiteCheckOptionResponse;
import com.selleto.module.worksitechecklibrary.list.WorksiteCheckResponse;

import org.xutils.http.RequestParams;

public class RemoteWorksiteCheckService {


    public static void getWorksiteCheckOption(RequestCallBack<WorksiteCheckOptionResponse> callBack, String userId) {
        RequestParams requestParams = new RequestParams(API.GET_WORKSITECHECK_OPTION);
        requestParams.addBodyParameter("userId", userId);
        XHttp.get(requestParams, WorksiteCheckOptionResponse.class, callBack, API.GET_WORKSITECHECK_OPTION);
    }



    public static void getWorksiteCheckList(RequestCallBack<WorksiteCheckResponse> callBack, String JJId, String UserId, String page) {
        RequestParams requestParams = new RequestParams(API.GET_WORKSITECHECK);
        requestParams.addBodyParameter("UserId", UserId);
        // The page argument is sent under the parameter name "code".
        requestParams.addBodyParameter("code", page);
        requestParams.addBodyParameter("TypeId", "");//暂时为空字符串
        requestParams.addBodyParameter("jjid", JJId);
        XHttp.get(requestParams, WorksiteCheckResponse.class, callBack, API.GET_WORKSITECHECK);
    }




    public static void uploadWorksiteCheck(RequestCallBack<WorksiteAddResponse> callBack, String reason, String userId, String JJId) {
        RequestParams requestParams = new RequestParams(API.UPLOAD_WORKSITECHECK);
        requestParams.addBodyParameter("UserId", userId);
        requestParams.addBodyParameter("apikey", "YOUR_API_KEY");
        // The reason argument travels as the Week parameter.
        requestParams.addBodyParameter("Week", reason);
        requestParams.addBodyParameter("JJId", JJId);
        XHttp.post(requestParams, WorksiteAddResponse.class, callBack);
    }

}
