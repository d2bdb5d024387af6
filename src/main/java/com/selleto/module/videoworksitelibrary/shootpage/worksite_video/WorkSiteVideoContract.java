/*
 * Declares the contract between the work-site video screen and its presenter. The abstract
 * Presenter receives its View through BasePresenter's constructor. It loads, refreshes, uploads
 * and deletes videos, and reports results through the View's callbacks: list or empty page, upload
 * progress and result, popups, messages and the screen result code.
 */
package com.selleto.module.videoworksitelibrary.shootpage.worksite_video;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class WorkSiteVideoContract {
    public static abstract class Presenter extends BasePresenter<WorkSiteVideoContract.View> {
        public Presenter(View mView) {
            super(mView);
        }

        public abstract void loadLocalVideos();

        public abstract void refreshVideos();

        public abstract void getVideoPath();

        /**
         * Takes one video bean despite the parameter name videoPath.
         */
        public abstract void uploadVideo(WorkSiteVideoResponse.VideoBean videoPath);

        public abstract void onItemLongClick(WorkSiteVideoResponse.VideoBean videoFile);

        public abstract void deleteVideo(WorkSiteVideoResponse.VideoBean videoFile);

        public abstract String getShootText();
    }

    public interface View extends BaseView {

        void showMsg(String message);

        void onUploadFinish(boolean isSuccess);

        void startVideoPlayer(WorkSiteVideoResponse.VideoBean video);

        void showVideoList(List<WorkSiteVideoResponse.VideoBean> videos);

        void startVideoRecorder(String path);

        /**
         * Receives the upload progress reported by the presenter.
         */
        void updateProgress(int progress);

        void showEmptyPage();

        void enableUpload(boolean isEnable);

        void showOperationPopup(WorkSiteVideoResponse.VideoBean videoFile);

        void showStandard(String message);

        void showLoadErrorDialog(String msg);

        /**
         * Receives the result code the screen should finish with.
         */
        void setResult(int resultCode);
    }
}
