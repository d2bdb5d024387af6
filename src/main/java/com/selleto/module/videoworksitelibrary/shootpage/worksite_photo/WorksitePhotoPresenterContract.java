/*
 * Declares the contract between the worksite photo screen and its presenter: View lists the
 * display, dialog and input calls the presenter makes, and Presenter is the abstract
 * BasePresenter<View> base that the worksite photo presenter implements.
 */
package com.selleto.module.videoworksitelibrary.shootpage.worksite_photo;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSitePhotoResponse;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import java.io.File;
import java.util.List;

public class WorksitePhotoPresenterContract {
    public interface View extends BaseView{
        void startPicPreview(PicShowActivity.PicBundle picBundle);
        void refreshList(List<WorkSitePhotoResponse.JJImgListBean> imgList);
        void startListRefesh();
        /**
         * The worksite photo presenter passes 1 once both of its loads have finished.
         */
        void stopListRefresh(int state);
        void showLoadErrorDialog(String msg);
        void mhindLoadingDialog();
        void setResult(int resultCode);
        void showInputLayout();
        /**
         * Fills the three receivable fields in the order YSMoney, SSMoney, SKRemark; on a failed
         * load the presenter passes one failure text to all three.
         */
        void showInputValue(String ys, String ss, String remark);
        /**
         * The three getters return the current field text; the presenter calls equals on their
         * results, so a null return would throw.
         */
        String getYsMoney();
        String getSsMoney();
        String getRemark();
        /**
         * path is the folder the photos are written to; address is the step position's intro text,
         * or null when none is stored.
         */
        void openCamera(String path,String address);

        void showToast(String msg);

        void showEmptyPage();

        void showContentPage();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void initVariable(ShootPageBundle shootPageBundle);

        public abstract void initView();

        public abstract void openCamera();

        public abstract void loadNetData();

        public abstract void loadLocalData();

        public abstract void startPreviewPic(int position);

        public abstract List<File> getSelectedPics();

        public abstract QualityProblemOperationActivity.QualityProblemOperationBundle getBundle(String qualityProblemId);

        public abstract void uploadAllPic();

        public abstract List<WorkSitePhotoResponse.JJImgListBean> scanLocalPic();

        public abstract void getReceivables(String stepId);

        public abstract void changeYsMoney();

        public abstract void changeSsMoney();

        public abstract void changeRemark();

        public abstract void onUploadChange(UploadStateChangedEvent event);

        public abstract boolean isUploading();

        public abstract void reducePicNum();

        /**
         * The default does nothing, so subclasses override it only when they handle activity
         * results.
         */
        public  void onActivityResult(int requestCode, int resultCode, Intent data){

        }
    }
}
