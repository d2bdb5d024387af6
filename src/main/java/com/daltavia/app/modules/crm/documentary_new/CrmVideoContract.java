/*
 * Model-view-presenter contract for the video screen of a follow-up node. View is what the
 * presenter drives: the video list or empty page, the upload button state, upload progress and
 * result, messages, and starting the recorder, player or operation popup. Presenter is bound to
 * its View through the BasePresenter constructor. It declares the actions the screen triggers:
 * loading or refreshing local videos, recording, uploading, long-pressing and deleting.
 */
package com.daltavia.app.modules.crm.documentary_new;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CelueDetailsNodeInfoVideoBean;

import java.util.List;

public class CrmVideoContract {

    public interface View extends BaseView {

        void setResult(int v);

        void showVideoList(List<CelueDetailsNodeInfoVideoBean> VideoList);

        void showEmptyPage();

        void enableUpload(boolean enable);

        /**
         * CrmVideoPresenter passes false here every time its upload callback finishes.
         */
        void onUploadFinish(boolean success);

        /**
         * Receives the progress value reported by the upload callback.
         */
        void updateProgress(int current);

        void showMsg(String msg);

        /**
         * Receives the directory path that recordings go into, not a single file path.
         */
        void startVideoRecorder(String VideoUrl);

        void startVideoPlayer(CelueDetailsNodeInfoVideoBean VideoBean);

        /**
         * CrmVideoPresenter calls this only for beans whose type is not 0, that is, videos not yet
         * uploaded.
         */
        void showOperationPopup(CelueDetailsNodeInfoVideoBean VideoBean);

        void showLoadErrorDialog(String errorMsg);

        void showStandard(String Standard);

    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        /**
         * 加载本地视频
         */
        public abstract void loadLocalVideos();

        /**
         * 刷新数据
         */
        public abstract void refreshVideos();

        /**
         * 上传视频
         */
        public abstract void uploadVideo(CelueDetailsNodeInfoVideoBean VideoBean);

        /**
         * 拍摄视频
         */
        public abstract void getVideoPath();

        /**
         * 长按视频列表
         */
        public abstract void onItemLongClick(CelueDetailsNodeInfoVideoBean VideoBean);

        /**
         * 删除视频
         */
        public abstract void deleteVideo(CelueDetailsNodeInfoVideoBean VideoBean);
    }
}
