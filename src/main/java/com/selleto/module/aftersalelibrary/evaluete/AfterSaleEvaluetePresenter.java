/*
 * Fetches one batch of comment texts of a random type for the evaluation screen. It passes the
 * batch to the view only when the server reports status 1; failures leave the view untouched.
 */
package com.selleto.module.aftersalelibrary.evaluete;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class AfterSaleEvaluetePresenter extends AfterSaleEvalueteContract.Presenter {


    public AfterSaleEvaluetePresenter(AfterSaleEvalueteContract.View view) {
        super(view);
    }

    @Override
    public void getDetail() {


        RequestParams requestParams = new RequestParams(API.AFTER_SALE_EVALUETE);
        // getType runs on a new activity instance whose temp starts at 0, so a draw of 0 becomes 1
        // and the type sent is always between 1 and 5.
        int type=new AfterSaleEvalueteActivity().getType();
        requestParams.addBodyParameter("type",""+type);
        XHttp.get(requestParams, AfterSaleEvalueteResponse.class, new RequestCallBack<AfterSaleEvalueteResponse>() {
            @Override
            public void onSuccess(AfterSaleEvalueteResponse result) {
                if(result.status != 1){
                    return;
                }

                view.showDetail(result);

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        },API.AFTER_SALE_EVALUETE);

    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }
}
