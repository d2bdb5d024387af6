/*
 * Defines the presenter/view contract for the after-sale video list. The presenter loads local
 * videos and refreshes from the server, handles recording paths, long-press actions, deletion and
 * upload. It reports back through the View: list display, load errors, upload progress and
 * completion, and the recorder or player launch.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.aftersalevideo;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class AfterSaleVideoContract {
    /**
     * Package-private, so only classes in this package can implement this view, while the
     * Presenter is public.
     */
    interface View extends BaseView {
        void showMsg(String message);

        void showLoadErrorDialog(String message);

        void showVideoList(List<AfterSaleVideoResponse.VideoBean> videoList);

        void enableUpload(boolean enable);

        void updateProgress(int progress);

        void onUploadFinish(boolean success);

        void startVideoRecorder(String videoPath);

        void startVideoPlayer(AfterSaleVideoResponse.VideoBean video);

        void showOperationPopup(AfterSaleVideoResponse.VideoBean video);

        void showEmptyPage();

        void setResult(int result);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void getVideoPath();

        public abstract void loadLocalVideos();

        public abstract void refreshVideos();

        public abstract void onItemLongClick(AfterSaleVideoResponse.VideoBean itemFromAdapter);

        public abstract void deleteVideo(AfterSaleVideoResponse.VideoBean videoBean);

        public abstract void uploadVideo(AfterSaleVideoResponse.VideoBean selectedItem);
    }
}
