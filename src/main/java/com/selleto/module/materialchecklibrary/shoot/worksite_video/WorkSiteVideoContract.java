/*
 * Pairs the worksite video screen's View callbacks with its abstract Presenter. The presenter
 * loads, records, uploads, plays and deletes videos, and reports back through callbacks such as
 * showVideoList, updateProgress and onUploadFinish. The view is handed to the presenter through
 * its constructor and BasePresenter.
 */
package com.selleto.module.materialchecklibrary.shoot.worksite_video;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class WorkSiteVideoContract {


    interface View extends BaseView {
        void showMsg(String msg);

        void showEmptyPage();

        void showVideoList(List<WorkSiteVideoResponse.VideoBean> videoList);


        void startVideoRecorder(String path);

        void updateProgress(int progress);

        void onUploadFinish(boolean isSuccess);

        void enableUpload(boolean enable);


        void startVideoPlayer(WorkSiteVideoResponse.VideoBean videoBean);

        void showOperationPopup(WorkSiteVideoResponse.VideoBean videoBean);

        void onDeleteVideo(int selectPosition);



        void setResult(int resultOk);

        void showStandard(String standard);

        void hideStandard();
    }

    /**
     * Item actions arrive as list positions, while upload and delete take the VideoBean itself,
     * which may be null for upload when nothing is selected.
     */
    public static abstract class Presenter extends BasePresenter<View> {


        public Presenter(View view) {
            super(view);
        }
        public abstract void refreshVideos();

        public abstract void getVideoPath();

        public abstract void uploadVideo(WorkSiteVideoResponse.VideoBean selectedItem);

        public abstract void onItemClick(int position);

        public abstract void onItemLongClick(int position);

        public abstract void deleteVideo(WorkSiteVideoResponse.VideoBean videoBean);
    }
}
