/*
 * Lists the local .mp4 videos stored for one budget material, uploads them to the server, and
 * shows the server's video list for the same material. The constructor fixes materialId and the
 * folder path. start() then rescans that folder into the shared videos list and hands it to the
 * view. uploadVideo() sends one local file with progress callbacks. After a status-1 upload
 * response, deletePhoto() removes the local copy, rescans the folder and reloads the server list
 * through getVideoList().
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.video;

import android.app.Activity;
import android.content.Intent;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.BitmapUtil;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class VideoPresenter extends VideoContract.Presenter {

    /**
     * Id of the material whose videos are listed; it is sent to both server calls.
     */
    private int materialId;
    /**
     * Folder scanned for local videos, laid out as the budget video root, then "product", then
     * materialId; for materialId 12 it ends in product/12.
     */
    private String videosPath;
    /**
     * Rebuilt from scratch on every start(); deletePhoto() checks it before deleting.
     */
    private ArrayList<VideoBean> videos = new ArrayList<>();

    public VideoPresenter(VideoContract.View view, int materialId) {
        super(view);
        // A negative id makes the view show a message and finish, and the constructor returns
        // early, so videosPath and materialId are never set.
        if (materialId < 0) {
            view.showMessage("请检查参数设置");
            view.finish();
            return;
        }
        this.materialId = materialId;
        videosPath = FileConfig.getBudgetVedioPath() + File.separator + "product" + File.separator + materialId;
        File file = new File(videosPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public String getVideosPath() {
        return videosPath;
    }

    @Override
    public void start() {
        view.showLoadingDialog();
        File file = new File(videosPath);
        // The folder is created again in case it was removed after construction; otherwise
        // listFiles would return null.
        file.mkdirs();
        File[] files = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // The match is case-sensitive, so a name ending in ".MP4" is not listed.
                return (filename.endsWith(".mp4"));
            }
        });
        videos.clear();
        if (files != null && files.length > 0) {
            for (File f : files) {
                VideoBean video = new VideoBean();
                video.setUserId(UserHelper.getUser().id);
                video.setUserNickName(UserHelper.getUser().trueName);
                video.setRoleName(UserHelper.getUser().roleName);
                // The date is the time of this scan, not the file's time; "hh" is the 12-hour
                // clock.
                video.setStrCreateDate(DateUtils.getCurrentDate("MM-dd hh:mm:ss"));
                video.setPath(f.getAbsolutePath());
                video.setUploadStatus(0);
                video.setUserImg(UserHelper.getUser().userImg);
                video.setVideoUrl(f.getAbsolutePath());
                // Marks the entry as local; uploadVideo() only sends entries that carry this flag.
                video.setIsLoacl(1);
                // replace swaps every "mp4" in the path, so /x/clip.mp4 becomes /x/clip.jpg.
                String thumbPath = f.getAbsolutePath().replace("mp4", "jpg");
                // A thumbnail is made only once and reused on later scans. If making it fails, the
                // trace is printed and imgUrl still points at the missing file.
                if (!new File(thumbPath).exists()) {
                    try {
                        BitmapUtil.createSnapShoot(f.getAbsolutePath(), thumbPath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                video.setImgUrl(thumbPath);
                videos.add(video);
            }
        }
        // With no .mp4 files the view shows its empty page instead of the list.
        if (RuleUtils.isEmptyList(videos)) {
            view.showEmptyPage();
        } else {
            view.showVideos(videos);
        }
        view.hindLoadingDialog();
    }

    @Override
    public void destroy() {
    }

    private boolean isThumbnailExist(File f) {
        File file = new File(f.getAbsolutePath().replace("mp4", "jpg"));
        return file.exists();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any OK result that carries data triggers a rescan; requestCode is not checked.
        if (resultCode == Activity.RESULT_OK && data != null) {
            start();
        }
    }

    @Override
    public void deletePhoto(VideoBean videoBean) {
        // Nothing is deleted while the local list is empty or when no bean is given.
        if (RuleUtils.isEmptyList(videos)) {
            return;
        }
        if (videoBean == null) {
            return;
        }
        File file = new File(videoBean.path);
        if (file.exists()) {
            file.delete();
        }
        file = new File(videoBean.thumbnailPath);
        if (file.exists()) {
            file.delete();
        }
        // Rescans the folder so the local list drops the deleted file, then reloads the server
        // list.
        start();
        getVideoList();
    }

    @Override
    public void getVideoList() {
        RequestParams requestParams = new RequestParams(API.GetBudgetMaterialVideo);
        requestParams.addParameter("MaterialId", materialId);
        XHttp.get(requestParams, VideoResultBean.class, new RequestCallBack<VideoResultBean>() {
            @Override
            public void onSuccess(VideoResultBean result) {
                // Only status 1 updates the server list; any other status is ignored without a
                // message.
                if (result.status == 1) {
                    view.showNetVideos(result.getDatas());
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(errorInfo);
            }

            @Override
            public void onFinish() {

            }
        }, API.GetBudgetMaterialVideo);
    }

    @Override
    public void uploadVideo(final VideoBean bean) {
        String url = bean.getPath();
        File f = new File(url);
        // Only local entries whose file still exists are uploaded; anything else returns without a
        // callback.
        if (bean.getIsLoacl() == 1) {
            if (f.exists()) {
                RequestParams requestParams = new RequestParams(API.UploadBudgetMaterialVideo);
                requestParams.addParameter("materialId", materialId);
                requestParams.addParameter("userId", UserHelper.getUser().id);
                requestParams.addParameter("videoFile", f);
                XHttp.uploadFile(requestParams, BaseResponse.class, new ProgressCallback<BaseResponse>() {

                    @Override
                    public void onLoading(int progress, long total, long current, boolean isDownloading) {
                        // Each progress callback sets upload status 3 and pushes the percentage to
                        // the view for this bean.
                        bean.setUploadStatus(3);
                        bean.setUploadProgress(progress);
                        view.updateProgress(progress, bean);
                    }

                    @Override
                    public void onSuccess(BaseResponse result) {
                        if (result.status == 1) {
                            // A status-1 response removes the local copy, so the video leaves the
                            // local list and shows up in the server list.
                            deletePhoto(bean);
                        }
                    }

                    @Override
                    public void onError(FailedReason reason, String errorInfo) {
                        CL.e("uploaderror", errorInfo);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish sets status 5 and tells the view the progress for this bean has
                        // ended.
                        bean.setUploadStatus(5);
                        view.finishProgress(bean);
                    }
                });
            }
        }
    }
}
