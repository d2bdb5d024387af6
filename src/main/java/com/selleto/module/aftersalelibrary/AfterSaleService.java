/*
 * Posts the assignment of an after-sales person to a record, with price and assignment date, to
 * the assign endpoint. The caller supplies the callback, which gets the result parsed as
 * BaseResponse; no tag is set, so it cannot be cancelled by tag.
 */
package com.selleto.module.aftersalelibrary;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class AfterSaleService {
    public static void setAfterSaleMan(int jjId, int userId, int afterSalesUserId, int gcbUserId
            , int price, String assignDate, RequestCallBack<BaseResponse> requestCallBack) {
        RequestParams params = new RequestParams(API.SET_AFTER_SALE_MAN);
        // The jjId argument is sent under the PhotosFolderId parameter name.
        params.addParameter("PhotosFolderId", jjId);
        params.addParameter("userId", userId);
        params.addParameter("afterSalesUserId", afterSalesUserId);
        params.addParameter("gcbUserId", gcbUserId);
        params.addParameter("price", price);
        params.addParameter("assignDate", assignDate);
        XHttp.post(params, BaseResponse.class, requestCallBack);
    }
}
