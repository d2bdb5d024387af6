/*
 * Declares the contract between a quality-problem add/edit screen and its presenter. The view side
 * displays form fields and reads them back. It also shows the two image lists and the upload
 * progress, and opens the camera, photo preview and standard chooser when asked. The presenter
 * side holds the record and decides when to call those view methods.
 * QualityProblemOperationPresenter fills its state in initVariable, so that call must come before
 * initView.
 */
package com.selleto.module.materialchecklibrary.shoot.addqualityproblem;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QuaNotifyResponse;

import java.util.List;

public class QualityProblemOperationContract {

    public interface View extends BaseView {

        /**
         * Takes a display value plus an original value; the presenter passes the same string for
         * both.
         */
        void setUsername(String username, String originName);

        void setCreateData(String createData, String originData);

        void setOpenType(String openType);


        void setStandard(String standard);

        void setStatusProgress(String statusProgress);

        void setMesure(String mesure);

        void setProblenContent(String problenContent);

        void setHideProblen(String hideProblen);

        void setWorkMesure(String workMesure);

        void setEjMesure(String ejMesure);

        void refreshNotify(QuaNotifyResponse quaNotifyResponse);

        /**
         * These getters read the form back at submit time, mirroring the setters above.
         */
        String getHideProblen();

        String getStatusProgress();

        String getMesure();

        String getOpenType();

        String getProblenContent();

        String getStandard();

        String getWorkMesure();

        String getEjMesure();

        void setTitle(String notify);

        /**
         * filePath is the folder for new photos; the presenter passes the before/after time index
         * as the option text.
         */
        void startCamera(String filePath, String option, String outType);

        void refreshBeforeImages(List<QualityProblemResponse.QualityProblem.QualitiyProblemImg> qImgList);

        void refreshAfterImages(List<QualityProblemResponse.QualityProblem.QualitiyProblemImg> hImgList);

        void startPicPreview(PicShowActivity.PicBundle picBundle);

        /**
         * The chosen standard comes back through onActivityResult rather than as a return value.
         */
        void startChooseStandard(String stepId, String JJParticularsName);

        void setActivityResult(int resultCode, Intent data);

        void showUploadProgress();

        void setUploadProgress(int progress);

        void hideUploadProgress();

        void setMessageVisible(int visible);

        @Override
        void showToast(String msg);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void initVariable(Intent intent);

        public abstract void initView();

        public abstract void refreshData();

        /**
         * true uploads the record and its local photos to the server, false only finishes locally.
         */
        public abstract void submitData(boolean isNetWork);

        /**
         * time 0 means the before photos, any other value the after photos; startPreviewPic uses
         * the same convention.
         */
        public abstract void startCamera(int time);

        public abstract void startChoiceStandard();

        public abstract void startPreviewPic(int pos, int time);

        public abstract void getNotify();

        /**
         * No-op by default, so a presenter only overrides it when it needs camera or
         * standard-chooser results.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }
}
