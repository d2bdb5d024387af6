/*
 * MVP contract for the quality-check list of a shoot step. `View` is what the screen must offer: a
 * list of standards with their photos, pull-refresh state, a percentage upload dialog, an enable
 * switch for the upload button, and empty/content pages. `Presenter` binds to a `View` through
 * `BasePresenter` and declares the loading, camera, preview, delete and bulk-upload operations
 * that the screen's clicks trigger.
 */
package com.selleto.module.materialchecklibrary.shoot.qualitycheck;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.materialchecklibrary.shoot.main.ShootPageActivity;

import java.util.List;

public class QualityCheckContract {
    public interface View extends BaseView {

        void refreshQualityCheckList(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> list);

        void startListRefesh();

        /**
         * `refreshResult` is passed straight to the pull-to-refresh layout's finish call, which
         * picks the finished state shown.
         */
        void stopListRefresh(int refreshResult);

        /**
         * `path` is the folder the camera saves into, and `standardId` tags the shot so the result
         * can be matched to its standard.
         */
        void openCamera(String path, String addressinfo, String standardId);

        void startPreviewPic(PicShowActivity.PicBundle picBundle);

        void showProgressDialog();

        void hideProgressDialog();

        /**
         * The implementing fragment fixes the maximum at 100, so `progress` is read as a
         * percentage.
         */
        void setProgressDialog(int progress);

        void setUploadButtonEnabled(boolean isEnabled);

        void showEmptyPage();

        void showContentPage();

        void setResult(int result);

        @Override
        void showToast(String messge);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        //请求数据
        public abstract void loadNetData();

        //取消所有请求
        public abstract void cancelAllRequest();

        //初始化变量
        public abstract void initVariable(ShootPageActivity.ShootPageBundle shootPageBundle);

        //初始化页面
        public abstract void initView();

        //打开相机
        public abstract void openCamera(String standardId);

        //刷新上传按钮
        public abstract void refreshUploadButton();

        //一键上传
        public abstract void uploadAllPic();

        /**
         * `position` is the row index of the standard in the list, taken from the "not qualified"
         * click.
         */
        public abstract void startQualityProblemOperation(int position);

        /**
         * Does nothing by default, so only presenters that handle camera or preview results need
         * to override it.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        /**
         * `index` is the image's position in that standard's image list, which equals its cell in
         * the photo grid because the add cell comes last.
         */
        public abstract void previewPic(String standardId, int index);

        public abstract void deleteLocalPic(String standardId, String imgID);

        public abstract void deleteRemotePic(String standardId, String imgID);
    }
}
