/*
 * Presenter for the add-building screen. findPictures turns a building name into an image-search
 * page that the view opens in a browser. doSubmit checks the form fields in order and then sends
 * them through the model. Results return to the view as messages, loading-dialog changes and, on
 * success, a closed screen.
 */
package com.selleto.module.addworksite.add.add_building;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.mvp.frame.MvpPresenter;
import com.selleto.lib.common.utils.StringUtils;

/**
 * 添加楼盘
 */
public class AddBuildingPresenter extends MvpPresenter<AddBuildingModle,AddBuildingContract.View> implements AddBuildingContract.Presenter{
    @Override
    public void findPictures(String picName) {
        if (TextUtils.isEmpty(picName)) {
            getIView().showMessage("请输入楼盘名称");
            return;
        }
        // The search term is the fixed prefix 楼盘 joined to the name, then URL-encoded as one
        // string so non-ASCII text survives in the query.
        String urlstr="http://image.baidu.com/i?tn=wiseala&ie=utf8&from=index&fmpage=search&pos=top&active=1&word="+ StringUtils.URLEncoder("楼盘"+picName)+"#!search/";
        Uri uri = Uri.parse(urlstr);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        getIView().start2Browser(it);
    }

    @Override
    public void doSubmit(String buildingName, String buildingProperty, String buildingBitmapStr,String longitude,String latitude) {
        // Checks run in form order and stop at the first empty field, so each tap shows at most
        // one message. Latitude is not checked separately because the activity fills it together
        // with longitude.
        if (TextUtils.isEmpty(buildingName)) {
            getIView().showMessage("请输入楼盘名称");
            return;
        }
        if (TextUtils.isEmpty(buildingProperty)) {
            getIView().showMessage("请选择楼盘属性");
            return;
        }
        if (TextUtils.isEmpty(buildingBitmapStr)) {
            getIView().showMessage("请添加楼盘图片");
            return;
        }
        if (TextUtils.isEmpty(longitude)) {
            getIView().showMessage("请添选择楼盘地址");
            return;
        }
        // onFinish hides this dialog again.
        getIView().showLoadingDialog();
        mModel.addBuilding(buildingName,buildingProperty,buildingBitmapStr,longitude,latitude, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // The server message is shown whatever the status. Only status 1 closes the
                // screen, so any other status leaves the form open for another try.
                getIView().showMessage(result.msg);
                if (result.status == 1) getIView().closeActivity();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // The failure reason is shown in its string form, and the form stays open.
                getIView().showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                getIView().hindLoadingDialog();
            }
        });
    }
}
