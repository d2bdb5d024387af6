/*
 * Sends diary text to the server and loads it back for one diary id, reporting outcomes to the
 * view. uploadContent posts the id with the text. getDataFromNet reads the saved text and passes
 * it to setDiaryContent. Both requests treat status 1 as success and otherwise show the server's
 * msg; transport failures show the failure reason's string.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.shoot.diary;

import android.text.TextUtils;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.daltavia.app.modules.found.xiaoqu_daka.shoot.neighbourhood_photo.NeighbourhoodPhotoResponse;

import org.xutils.http.RequestParams;

public class SignInDiaryPresenter extends SignInDiaryContract.Presenter {
    public SignInDiaryPresenter(SignInDiaryContract.View iBaseView) {
        super(iBaseView);
    }

    @Override
    public void start() {

    }

    @Override
    public void uploadContent(String content, String diaryID) {
        // There is no empty-id check here; the fragment checks diaryID before each call that
        // reaches this method.
        RequestParams params = new RequestParams(API.POST_ADD_DIARY);
        params.addParameter("apikey", "YOUR_API_KEY");
        // The diary id travels as ForumId and the text as ForumCon, the same names used when
        // reading it back.
        params.addParameter("ForumId", diaryID);
        params.addParameter("ForumCon", content);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Status 1 means the text was saved; any other value shows result.msg as the
                // server sent it.
                if (result.status == 1) {
                    view.showMessage("日志添加成功");
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        });


    }

    @Override
    public void getDataFromNet(String diaryID) {
        // An empty or null id sends nothing, and the view keeps its current text.
        if(TextUtils.isEmpty(diaryID)){
            return;
        }
        RequestParams params = new RequestParams(API.GET_SIGN_IN_INFO);
        params.addBodyParameter("ForumId", diaryID);
        XHttp.get(params, NeighbourhoodPhotoResponse.class, new RequestCallBack<NeighbourhoodPhotoResponse>() {
            @Override
            public void onSuccess(NeighbourhoodPhotoResponse result) {
                if(result.status==1){
                    // Only JsonForums.ForumCon is used from the response type borrowed from the
                    // photo module.
                    view.setDiaryContent(result.JsonForums.ForumCon);
                }else{
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_SIGN_IN_INFO);
    }

    @Override
    public void destroy() {

    }
}
