/*
 * Declares the two sides of the quality-check picture screen. The View, implemented by the
 * activity, only renders data, opens other screens and toggles the upload button. The Presenter
 * owns loading, capture and selection, upload, deletion and result handling, and calls back into
 * the View to show its outcome.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.pic_page;

import android.content.Intent;
import android.content.res.AssetManager;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;

import java.util.List;

public class QualityCheckPicsContract {
    public interface View extends BaseView {

        void showData(WorkSiteResponse.JJListBean.CraftStepBean.StandardBean data);

        void openCamera(String stageAddImageOrder,int standardId);

        void openPhotoSelector();

        void startPreviewPic(PicShowActivity.PicBundle picBundle);

        void loadNetDataFinished(boolean success);

        void showLoadErrorDialog(String msg);

        void showLoadMsg(String msg);

        void setUploadButtonEnabled(boolean enabled);

        void startQualityProblemOperation(QualityProblemOperationActivity.QualityProblemOperationBundle bundle);


    }


    public static abstract class  Presenter extends BasePresenter<View> {

        /**
         * standardId is not stored here; only the view reaches BasePresenter, so a subclass has to
         * keep its own copy.
         */
        public  Presenter(QualityCheckPicsContract.View view, int standardId) {
            super(view);
        }

        /**
         * The activity passes 0 on first load and 1 when its broadcast arrives.
         */
        public abstract void loadDatas(int type);

        public abstract void openCamera();

        public abstract void selectPhoto();

        public abstract void previewPic(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> datas, int position);

        /**
         * photoNum is computed by the view as PhotoNum minus the current list size and may be zero
         * or negative.
         */
        public abstract void notStandard(AssetManager assets, int photoNum);

        public abstract void startQualityProblemOperation();

        public abstract void uploadAllPic();

        public abstract void loadNetData();

        public abstract void onUploadChange(UploadStateChangedEvent stateChangedEvent);

        /**
         * The activity passes the large image URL of the picture being previewed.
         */
        public abstract QualityProblemOperationActivity.QualityProblemOperationBundle getBundle(String fileName);

        /**
         * Receives the item's imgId from the activity.
         */
        public abstract void deleteLocalPic(String fileName);

        public abstract void deleteRemotePic(String picId);

        /**
         * Receives every request code the activity used, including the preview's literal 4.
         */
        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

        public abstract void refreshUploadButton();

    }
}
