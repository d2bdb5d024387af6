/*
 * Declares the view and presenter pair for the worksite photo screen. The View interface lists the
 * UI calls the presenter makes: dialogs, list refreshes, preview, upload progress, the measurement
 * list and the activity result. The abstract Presenter is tied to a View through BasePresenter and
 * lists the operations the screen calls on it. onActivityResult is the only Presenter method with
 * a body, an empty default.
 */
package com.selleto.module.materialchecklibrary.shoot.worksite_photo;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSitePhotoResponse;
import com.selleto.module.materialchecklibrary.shoot.main.ShootPageActivity;

import java.io.File;
import java.util.List;

public class WorksitePhotoPresenterContract {

    public interface View extends BaseView {
        /**
         * The presenter passes its per-step folder and an empty subfolder.
         */
        void openCamera(String filePath, String subFolder);

        void showLoadErrorDialog(String message);

        void startListRefesh();

        /**
         * The presenter passes 0 here.
         */
        void stopListRefresh(int LastItem);

        void showContentPage();

        void showEmptyPage();

        void startPicPreview(PicShowActivity.PicBundle bundle);

        void refreshList(List<WorkSitePhotoResponse.JJImgListBean> imgList);

        void showProgressDialog();

        void setProgressDialog(int progress);

        void hideProgressDialog();

        @Override
        void showToast(String message);

        void showMeasureAttrList(List<InputListResponse.InputItem> inputItems);

        /**
         * The presenter passes Activity.RESULT_OK after a successful upload.
         */
        void setResult(int resultOk);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * Sets the fields the other methods use, so it must be called before them.
         */
        public abstract void initVariable(ShootPageActivity.ShootPageBundle mBundle);

        public abstract void initView();

        public abstract void openCamera();

        public abstract void loadNetData();

        public abstract void loadLocalData();

        public abstract void startPreviewPic(int position);

        public abstract void deleteLocalPic(String mStandardId, String imgId);

        public abstract List<File> getSelectedPics();

        public abstract void uploadAllPic();

        /**
         * Returns one checked entry of type 1 for each .jpg file in the step folder.
         */
        public abstract List<WorkSitePhotoResponse.JJImgListBean> scanLocalPic();

        public abstract void getMeasureAttributeList(String stepId);

        public abstract void setMeasureValue(int m_id, String value);

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }
}
