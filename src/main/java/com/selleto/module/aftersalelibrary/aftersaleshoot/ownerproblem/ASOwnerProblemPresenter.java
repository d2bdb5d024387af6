/*
 * Loads one after-sale record by photo folder id and hands its owner problem to the view, keeping
 * the owner image list for previews. initVariable must run first: it stores the ids, shoot type
 * and a local image path, and creates an empty image list that later calls read. Both start and a
 * successful preview result trigger loadNetData. The request callback's onFinish hides the loading
 * dialog.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.ownerproblem;

import android.app.Activity;
import android.content.Intent;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.aftersalelibrary.detail.AfterSaleDetailResponse;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_photo.ReceivablesResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ASOwnerProblemPresenter extends ASOwnerProblemContract.Presenter {
    private String path;
    private int shootType = 1;//拍摄类型
    private boolean photoLoadFinish;
    private boolean receivablesLoadFinish;
    private List<AfterSaleDetailResponse.AfterSale.YezhuImgBean> imgList;
    private String mStepId;
    private String JJId;
    private int from;

    public int getShootType() {
        return shootType;
    }

    public int getFrom() {
        return from;
    }

    public ASOwnerProblemPresenter(ASOwnerProblemContract.View view) {
        super(view);
    }

    private ReceivablesResponse.DatasBean receivables;

    @Override
    public void initVariable(AFShootActivity.ShootPageBundle shootPageBundle) {
        JJId = shootPageBundle.JJId;
        mStepId = shootPageBundle.stepId;
        shootType = shootPageBundle.shootType;
        // The path is the after-sale image root, then JJId, then the step id; for example, ids A
        // and B give root/A/B.
        path = FileConfig.getAfterSaleImagePath() + File.separator + JJId + File.separator + mStepId;
        imgList = new ArrayList<>();
    }

    @Override
    public void loadNetData() {
        RequestParams mainParams = new RequestParams(API.AFTER_SALE_INFO);
        mainParams.addBodyParameter("photosFolderId", mStepId);
        XHttp.get(mainParams, AfterSaleDetailResponse.class, new RequestCallBack<AfterSaleDetailResponse>() {
            @Override
            public void onSuccess(AfterSaleDetailResponse result) {
                if (result.status == 1) {
                    // Replaces the list built in initVariable, so previews use the latest server
                    // images.
                    imgList = result.info.yezhuImg;
                    view.showOwnerProblem(result.info);
                } else {
                    // A status other than 1 goes through onError, so server-reported failures show
                    // the same fixed dialog as network failures, and result.msg is not displayed.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showLoadErrorDialog("获取业主反馈问题数据失败");

            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.AFTER_SALE_INFO);
    }


    @Override
    public void startPreviewPic(int position) {
        PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
        // Entries with empty URLs are skipped. The flags and selected page are set inside the
        // loop, so they stay at their defaults when no URL exists.
        for (AfterSaleDetailResponse.AfterSale.YezhuImgBean yezhuImgBean : imgList) {
            if (!StringUtils.isEmpty(yezhuImgBean.imgUrl)) {
                picBundle.supportDesc = false;
                picBundle.supportVoice = false;
                picBundle.selectPage = position;
                picBundle.photos.add(new PhotoBean(yezhuImgBean.imgUrl, ""));
            }

        }
        view.startPicPreview(picBundle);
    }

    @Override
    public void onUploadChange(UploadStateChangedEvent event) {

    }

    @Override
    public void start() {
        receivablesLoadFinish = true;
        photoLoadFinish = false;
        loadNetData();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the preview request reloads, and it shows the loading dialog that
        // onFinish later hides.
        if (requestCode == ASOwnerProblemFragment.PREVIEW && resultCode == Activity.RESULT_OK) {
            view.showLoadingDialog();
            loadNetData();
        }
    }
}
