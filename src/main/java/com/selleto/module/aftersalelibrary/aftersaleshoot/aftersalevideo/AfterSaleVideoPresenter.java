/*
 * Drives a screen that lists the after-sale videos for one step. start builds a per-user,
 * per-JJId, per-step folder and makes a JPG thumbnail for each MP4 in it that has none. The server
 * list from refreshVideos and the local files are merged, and the result goes to the view. start
 * must run before loadLocalVideos, getVideoPath or deleteVideo, because it sets videoPath and
 * videoFile, which they read. uploadVideo sends one local file; on success it deletes the file and
 * its thumbnail, and that reloads the list.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.aftersalevideo;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.MP4ThumbnailUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.shootcommonlibrary.todo.todo_num.TodoNumService;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class AfterSaleVideoPresenter extends AfterSaleVideoContract.Presenter {


    String videoPath;
    File videoFile;
    /**
     * Server videos from the last successful refresh. They are put ahead of the local files each
     * time the list is rebuilt.
     */
    List<AfterSaleVideoResponse.VideoBean> netVideoBeanList;
    VideoFileFilter videoFileFilter = new VideoFileFilter();
    AFShootActivity.ShootPageBundle shootPageBundle;
    protected int userDuty;
    protected int userId;


    public AfterSaleVideoPresenter(AfterSaleVideoContract.View view, AFShootActivity.ShootPageBundle shootPageBundle) {
        super(view);
        this.shootPageBundle = shootPageBundle;
        // Starts empty, so a loadLocalVideos call before any refresh shows only the local files.
        this.netVideoBeanList = new ArrayList<>();
        userDuty = shootPageBundle.userDuty;
        userId = shootPageBundle.userId;
    }


    @Override
    public void start() {
        // Without a bundle there is no folder to work in, so the view shows an error and closes.
        if (shootPageBundle == null) {
            view.showMsg("传入参数错误");
            view.finish();
            return;
        }
        // The folder is <after-sale video path>/userId/JJId/stepId. For example, user 7, JJId 3
        // and step 12 give .../7/3/12. mkdirs creates any missing levels, and its result is not
        // checked.
        videoPath = FileConfig.getAfterSaleVideoPath() + File.separator + shootPageBundle.userId
                + File.separator + shootPageBundle.JJId + File.separator + shootPageBundle.stepId;
        videoFile = new File(videoPath);
        videoFile.mkdirs();
        ALog.d("videoPath:" + videoPath);
        // create missing thumbnails for the videos in the folder
        if (videoFile.listFiles(videoFileFilter) == null) {
            return;
        }
        // A thumbnail path is the video path with "mp4" replaced by "jpg", e.g. .../a.mp4 becomes
        // .../a.jpg. A failure on one file is printed and the loop goes on to the next.
        for (File f : videoFile.listFiles(videoFileFilter)) {
            try {
                if (!isThumbnailExist(f)) {
                    MP4ThumbnailUtils.createSnapShoot(f.getAbsolutePath(), f.getAbsolutePath().replace("mp4", "jpg"));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * true mean exist
     */
    private boolean isThumbnailExist(File f) {
        File img = new File(f.getAbsolutePath().replace("mp4", "jpg"));
        return img.exists();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadLocalVideos() {
        List<AfterSaleVideoResponse.VideoBean> videos = new ArrayList<>();
        videos.addAll(netVideoBeanList);
        videos.addAll(getVideosFromLocal());
        showData(videos);
    }


    @Override
    public void refreshVideos() {
        RequestParams params = new RequestParams(API.GET_WORK_SITE_VIDEOS);
        params.addParameter("stepId", shootPageBundle.stepId);
        params.addParameter("userId", shootPageBundle.userId);
        XHttp.get(params, AfterSaleVideoResponse.class, new RequestCallBack<AfterSaleVideoResponse>() {
            @Override
            public void onSuccess(AfterSaleVideoResponse result) {
                if (result.status == 1) {
                    netVideoBeanList = result.videoList;
                    loadLocalVideos();
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg + result.status);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Only these three reasons open the retry dialog. Any other reason shows nothing.
                if (reason == FailedReason.NO_INTERNET) {
                    view.showLoadErrorDialog("当前无网络连接，请重试...");
                    return;
                }

                if (reason == FailedReason.TIME_OUT) {
                    view.showLoadErrorDialog("网络连接超时，请重试...");
                    return;
                }

                if (reason == FailedReason.SERVER_REPROT_ERROR) {
                    view.showLoadErrorDialog("数据获取失败，原因：“" + reason.toString() + "”。");
                    return;
                }
            }

            @Override
            public void onFinish() {
                // Clears the message with an empty string once the request ends.
                view.showMsg("");
            }
        }, API.GET_WORK_SITE_VIDEOS);
    }

    @Override
    public void uploadVideo(final AfterSaleVideoResponse.VideoBean videoBean) {
        if (videoBean == null) {
            view.showMsg("请选择需要上传的视频");
            return;
        }
        // Duration is sent in whole seconds. The metadata is in milliseconds, so 12500 becomes 12.
        // If reading it fails, duration stays 0 and the upload still goes ahead.
        int duration = 0;//视频时长
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            String url = videoBean.videoUrl;// 根据视频地址获取视频的详细信息例如 视频的长度信息
            mmr.setDataSource(url);
            String video_Duration = mmr
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // 时长
            duration = (int) ((Long.valueOf(video_Duration)) / 1000);
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The user's own upload URL is used when it is set; when it is null or empty, the default
        // API address is used.
        String UPLOAD_VIDEO = UserHelper.getUser().imgupUrl;
        if (UPLOAD_VIDEO == null || "".equals(UPLOAD_VIDEO)) {
            UPLOAD_VIDEO = API.UPLOAD_VIDEO;
        }
        RequestParams params = new RequestParams(UPLOAD_VIDEO);
        Log.e("YKTest1", "视频上传的路径===" + UPLOAD_VIDEO);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("duration", duration);
        params.addParameter("UpType", "video");
        params.addParameter("photosFolderId", shootPageBundle.stepId);
        // The file is read from videoBean.videoUrl, so only local beans, whose videoUrl is an
        // absolute file path, can be uploaded.
        params.addBodyParameter("ImgUrl", new File(videoBean.videoUrl));
        XHttp.uploadFile(params, BaseResponse.class, new ProgressCallback<BaseResponse>() {
            @Override
            public void onLoading(int progress, long total, long current, boolean isDownloading) {
                view.updateProgress(progress);
            }

            @Override
            public void onSuccess(BaseResponse result) {
                // On status 1 it waits 1000 ms on the xUtils task runner. It then reports the
                // finish, deletes the local video and thumbnail (which reloads the list) and marks
                // the result OK.
                if (result.status == 1) {
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.onUploadFinish(true);
                            deleteVideo(videoBean);
                            view.setResult(Activity.RESULT_OK);
                        }
                    }, 1000);
                } else {
                    view.onUploadFinish(false);
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.onUploadFinish(false);
                // Server errors show the server's own message. Reasons without a branch of their
                // own get a generic retry message.
                if (reason == FailedReason.SERVER_REPROT_ERROR) {
                    view.showMsg(errorInfo);
                    return;
                }

                if (reason == FailedReason.NO_INTERNET) {
                    view.showMsg("请在有网络时上传");
                    return;
                }

                if (reason == FailedReason.TIME_OUT) {
                    view.showMsg("网络连接超时，请重试");
                    return;
                }
                view.showMsg("上传失败，请重试");
            }

            @Override
            public void onFinish() {
                view.onUploadFinish(false);
            }
        });
    }

    /**
     * Upload is enabled only if some video is checked. The loop stops at the first checked item,
     * which leaves upload enabled.
     */
    private void showData(List<AfterSaleVideoResponse.VideoBean> videos) {

        view.showVideoList(videos);

        if (!RuleUtils.isEmptyList(videos)) {
            for (AfterSaleVideoResponse.VideoBean video : videos) {
                if (video.isChecked) {
                    view.enableUpload(true);
                    return;
                } else {
                    view.enableUpload(false);
                }
            }
        } else {
            view.enableUpload(false);
        }
    }

    /**
     * Each MP4 in the folder becomes a local bean of type 1, with its thumbnail path from the same
     * mp4-to-jpg mapping. The file count is saved as the to-do count for this stepId, and
     * RESULT_OK is set whenever the folder could be listed.
     */
    private List<AfterSaleVideoResponse.VideoBean> getVideosFromLocal() {
        long startTime = System.currentTimeMillis();
        List<AfterSaleVideoResponse.VideoBean> fileVideos = new ArrayList<>();
        File[] files = videoFile.listFiles(videoFileFilter);
        if (null != files) {
            //保存工地视频到toDo数量
            TodoNumService.saveWorksiteVideoNum(shootPageBundle.stepId, files.length);
            view.setResult(Activity.RESULT_OK);
            for (File file : files) {
                AfterSaleVideoResponse.VideoBean videoBean = new AfterSaleVideoResponse.VideoBean();
                videoBean.isChecked = false;
                videoBean.type = 1;
                videoBean.videoUrl = file.getAbsolutePath();
                videoBean.videoImg = file.getAbsolutePath().replace("mp4", "jpg");
                fileVideos.add(videoBean);
            }
        }

        // Reversing the order puts the last listed file first, and that file is then preselected.
        Collections.reverse(fileVideos);
        if (!RuleUtils.isEmptyList(fileVideos)) {
            fileVideos.get(0).isChecked = true; //默认选中第一个
        }
        ALog.d("获取视频耗时：" + (System.currentTimeMillis() - startTime) + "ms");

        return fileVideos;
    }

    @Override
    public void getVideoPath() {
        // The recorder gets the same folder that start and getVideosFromLocal scan, so new
        // recordings show up on the next reload.
        view.startVideoRecorder(videoFile.getAbsolutePath());
    }

    @Override
    public void onItemLongClick(AfterSaleVideoResponse.VideoBean videoBean) {
        // Remote videos get no popup, so only local files can be offered for deletion.
        if (videoBean.isRemote()) {
            return;
        }

        view.showOperationPopup(videoBean);
    }


    @Override
    public void deleteVideo(AfterSaleVideoResponse.VideoBean videoBean) {
        File videoFile = new File(videoBean.videoUrl);
        if (videoFile.exists()) {
            videoFile.delete();
        }

        File thumbFile = new File(videoBean.videoImg);
        if (thumbFile.exists()) {
            thumbFile.delete();
        }

        loadLocalVideos();
    }


    /**
     * Accepts names ending in ".mp4", matched case-sensitively, so ".MP4" files are left out.
     */
    static class VideoFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".mp4");
        }
    }
}
