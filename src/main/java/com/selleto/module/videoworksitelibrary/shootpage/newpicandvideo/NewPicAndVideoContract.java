/*
 * MVP contract for a capture screen that handles step photos, quality-check standards and step
 * videos. Presenter is an abstract base built on BasePresenter<View> and gets its View through the
 * constructor. View is the callback surface it drives: progress, lists, dialogs, navigation to the
 * camera, recorder, player and previews, and the upload button state. Each Presenter method is
 * abstract except onActivityResult, which subclasses may override. Calls run both ways: the view
 * forwards user actions to the presenter, and the presenter reports results through View methods
 * such as showVideoList, updateProgress and onUploadFinish.
 */
package com.selleto.module.videoworksitelibrary.shootpage.newpicandvideo;

import android.content.Intent;
import android.content.res.AssetManager;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_video.WorkSiteVideoResponse;

import java.util.List;

public class NewPicAndVideoContract {

    /**
     * Static nested, so implementations need no outer instance; the constructor only passes the
     * view up to BasePresenter.
     */
    public abstract static class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void initView();

        public abstract void openCamera(int requestCode, String[] filename, String[] filepath, String[] phoneId, int[] QualityId, String remark, String shootTitle);

        public abstract void selectPhoto(String isneedStepId);

        public abstract void uploadAllPic();

        public abstract void deleteLocalPic(String filepath, String url);

        public abstract void deleteRemotePic(String pictureId, String url);

        public abstract void previewPic(String url, int level);

        public abstract void loadNetData();

        /**
         * Overload of previewPic that takes a list of standard images rather than a single url.
         */
        public abstract void previewPic(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> list, int level);

        public abstract void cancelAllRequest();

        public abstract void notStandard(AssetManager assets, String devCod, int pictureId);

        public abstract void startQualityProblemOperation(int qualityProblemHandleStatus);

        /**
         * Non-abstract no-op, so a presenter that does not override it ignores every activity
         * result passed to it.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        public abstract void loadLocalVideos();

        public abstract void onUploadChange(UploadStateChangedEvent event);

        /**
         * The boolean parameter's meaning is set by each implementation; the contract does not
         * name it.
         */
        public abstract void uploadVideo(WorkSiteVideoResponse.VideoBean uploadVideoBean, boolean b);

        public abstract void refreshUploadButton(boolean isEnable);

        public abstract void getVideoPath();

        public abstract void refreshVideos();

        public abstract String getShootText();

        public abstract void deleteVideo(WorkSiteVideoResponse.VideoBean videoBean);

        public abstract void onItemLongClick(WorkSiteVideoResponse.VideoBean videoBean);

        public abstract boolean isUploading();
    }

    /**
     * Declared without a modifier, so only types in this package can implement or refer to it.
     */
    interface View extends BaseView {
        void updateProgress(int progress);

        void startQualityProblemOperation(QualityProblemOperationActivity.QualityProblemOperationBundle bundle);

        void showEnvelopeButton(int visibility);

        void showHeadTopVideoView();

        void refreshQualityCheckList(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> standardBeanList);

        void showEmptyPage();

        void picHasUpload(boolean isUpload);

        void startPreviewPic(PicShowActivity.PicBundle picsBundle);

        void loadNetDataFinished(boolean isRefresh);

        void showStandard(String standardPic);

        void setUploadButtonEnabled(boolean enabled);

        void setResult(int resultCode);

        boolean getUplistNum();

        /**
         * Takes the same arguments as the presenter's openCamera plus isneedStepId, which the
         * presenter supplies when it forwards the request.
         */
        void openCamera(int requestCode, String isneedStepId, String[] filename, String[] filepath, String[] phoneId, int[] QualityId, String remark, String shootTitle);

        void openPhotoSelector();

        void showLoadErrorDialog(String msg);

        void showLoadMsg(String msg);

        void showVideoList(List<WorkSiteVideoResponse.VideoBean> videoResponseList);

        /**
         * Redeclares BaseView's showToast so it is listed in this contract too.
         */
        @Override
        void showToast(String videoUploadSucceeded);

        void showMsg(String str);

        void onUploadFinish(boolean b);

        void enableUpload(boolean isEnable);

        void hindHeadTopVideoView();

        void startVideoRecorder(String outputPath);

        void startVideoPlayer(WorkSiteVideoResponse.VideoBean videoBean);

        void showOperationPopup(WorkSiteVideoResponse.VideoBean bean);

        /**
         * Receives the three counts as ints, while the upload and back counts arrive already
         * formatted as strings.
         */
        void refreshQianzhiView(int qianzhiCount, int qianzhiAliveCount, int qianzhiReworkCount, String uploadNum, String backNum);

        void refreshExplainText(String explain) ;
    }
}
