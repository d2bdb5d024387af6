/*
 * Pairs the screen's View callbacks with an abstract Presenter bound to that View through
 * BasePresenter. The View shows lists, upload state, progress and dialogs, and opens the recorder
 * or player. The Presenter takes user actions such as refresh, upload, delete, long press and the
 * recording path request, and answers through the View.
 */
package com.selleto.module.videoworksitelibrary.videoupload;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class VideoUploadContract {
    public interface View extends BaseView {
        void showVideoList(List<VideoUploadBean> videoList);

        void updateProgress(int progress);

        void onUploadFinish(boolean success);

        void enableUpload(boolean enable);

        void startVideoRecorder(String videoPath);

        void startVideoPlayer(VideoUploadBean video);

        void showOperationPopup(VideoUploadBean video);

        void showEmptyPage();

        void showLoadErrorDialog(String msg);

        void showMsg(String msg);

        void showUploadState(int uploadSate);
    }

    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void onItemLongClick(VideoUploadBean video);

        public abstract void loadLocalVideos();

        public abstract void refreshVideos();

        public abstract void uploadVideo(VideoUploadBean videoBean);

        public abstract void deleteVideo(VideoUploadBean video);

        public abstract void getVideoPath();
    }
}
