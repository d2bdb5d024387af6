/*
 * Defines the MVP contract for the quality-check screen: a View interface the screen implements
 * and an abstract Presenter bound to that view through the BasePresenter constructor. The screen
 * passes user actions to the Presenter, such as choosing or taking photos with permission results,
 * deleting remote or local pictures, and starting uploads. The Presenter answers through View
 * calls such as refreshQualityCheckList, setProgressDialog, showLoadErrorDialog and
 * setUploadButtonEnabled.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualitycheck;

import android.content.Intent;
import android.content.res.AssetManager;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import java.util.List;

public class QualityCheckContract {

    public interface View extends BaseView {
        /**
         * Reports whether loadNetData succeeded, so the screen can finish its loading state.
         */
        void loadNetDataFinished(boolean isSuccess);

        @Override
        void showToast(String str);

        void setProgressDialog(int precent);

        void showLoadMsg(String msg);

        void showLoadErrorDialog(String msg);

        void hideProgressDialog();

        void startQualityProblemOperation(QualityProblemOperationActivity.QualityProblemOperationBundle bundle);

        void startPreviewPic(PicShowActivity.PicBundle bundle);

        void openPhotoSelector();

        /**
         * Receives the photo path chosen by the presenter together with the permission arrays and
         * results passed through from the permission callback.
         */
        void openCamera(int requestCode, String mPhotoPath, String[] arrPermissions, String[] mPermissionNames, int[] grantResults);

        void setResult(int resultCode);

        void refreshQualityCheckList(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> standardBeanList);

        void setUploadButtonEnabled(boolean enabled);

    }

    public static abstract class Presenter extends BasePresenter<QualityCheckContract.View> {
        public Presenter(View mView) {
            super(mView);
        }

        public abstract void initView();

        public abstract void initVariable(ShootPageBundle shootPageBundle);

        public abstract void cancelAllRequest();

        public abstract void loadNetData();

        public abstract void notStandard(AssetManager asset, String standardId, int position);

        public abstract void startQualityProblemOperation(int position);

        public abstract void onUploadChange(UploadStateChangedEvent event);

        /**
         * Two overloads: one previews a single remote path, the other a list of standard images,
         * each opened at clickPosition.
         */
        public abstract void previewPic(String remotePath, int clickPosition);

        public abstract void previewPic(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> standardImgBeanList, int clickPosition);

        public abstract void selectPhoto(String standardId);

        public abstract void openCamera(int requestCode, String[] arrPermissions, String[] mPermissionNames, int[] grantResults);

        /**
         * The only Presenter method with a body, which is empty, so subclasses override it only
         * when they need activity results.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        public abstract void deleteRemotePic(String remotePath, String standardId);

        public abstract void deleteLocalPic(String mC, String standardId);

        public abstract void uploadAllPic();

        /**
         * Lets the presenter recompute whether uploading is allowed and report it through
         * View.setUploadButtonEnabled.
         */
        public abstract void refreshUploadButton();

        public abstract boolean isUploading();
    }

}
