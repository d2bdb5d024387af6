/*
 * Drives a screen that lists site videos for one step and role. It merges the server's list with
 * MP4 files recorded locally, and it uploads or deletes a chosen local clip. start() must run
 * first: it builds the per-user folder path, stores it in videosFile and creates any missing JPG
 * thumbnails. refreshVideos(), getVideoPath() and getLocalVideo() all read that field.
 * refreshVideos() fills videoList with remote entries, then getLocalVideo() appends local ones and
 * hands the whole list to the view, whose click, long-click and delete handlers work on videoList.
 */
package com.selleto.module.materialchecklibrary.shoot.worksite_video;

import android.app.Activity;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.MP4ThumbnailUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.materialchecklibrary.ShootPageEvent;
import com.selleto.module.materialchecklibrary.shoot.main.ShootPageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class WorkSiteVideoPresenter extends WorkSiteVideoContract.Presenter {
    VideoFileFilter videoFileFilter = new VideoFileFilter();
    File videosFile;
    /**
     * Remote entries come first and local entries after them; view positions index into this list.
     */
    ArrayList<WorkSiteVideoResponse.VideoBean> videoList = new ArrayList<>();
    ShootPageActivity.ShootPageBundle shootPageBundle;

    public WorkSiteVideoPresenter(WorkSiteVideoContract.View view, ShootPageActivity.ShootPageBundle shootPageBundle) {
        super(view);
        this.shootPageBundle = shootPageBundle;
    }

    @Override
    public void start() {
        // Without the bundle no folder path can be built, so the screen is closed before
        // videosFile is set.
        if (shootPageBundle == null) {
            view.showMsg("传入参数错误");
            view.finish();
            return;
        }
        // The path nests the user id, JJId, stepId and roleId under the video base path, so each
        // user, step and role gets its own folder.
        String videosPath = FileConfig.getVideoBasePath() + UserHelper.getUser().id + File.separator + shootPageBundle.JJId + File.separator + shootPageBundle.stepId + File.separator + shootPageBundle.roleId;
        videosFile = new File(videosPath);
        // 创建视频存放目录
        videosFile.mkdirs();
        ALog.d("currentVideoPath:" + videosPath);

        // listFiles returns null when the path is not a readable directory, and then no thumbnails
        // are made.
        if(videosFile.listFiles(videoFileFilter) == null){
            return;
        }
        // 生成第一帧缩略图
        for (File f : videosFile.listFiles(videoFileFilter)) {
            try {
                if (!isThumbnailExist(f)) {
                    MP4ThumbnailUtils.createSnapShoot(f.getAbsolutePath(), f.getAbsolutePath().replace("mp4", "jpg"));
                }
            } catch (FileNotFoundException e) {
                // A FileNotFoundException only logs a trace, and the loop moves on to the next
                // clip.
                e.printStackTrace();
            }

        }

    }

    @Override
    public void destroy() {

    }

    @Override
    public void refreshVideos() {
        // Both the success path and the failure path end in getLocalVideo(), so local clips are
        // listed even when the request fails.
        RequestParams params = new RequestParams(API.GET_MATERIAL_VIDEOS);
        params.addParameter("PhotosFolderId", shootPageBundle.stepId);
        params.addParameter("RoleId", shootPageBundle.roleId);
        XHttp.get(params, WorkSiteVideoResponse.class, new RequestCallBack<WorkSiteVideoResponse>() {
            @Override
            public void onSuccess(WorkSiteVideoResponse result) {
                // The list is cleared on each reply so that a repeated refresh does not duplicate
                // entries.
                videoList.clear();
                if (result.status == 1) {
                    videoList.addAll(result.videoList);

                    // This fallback text is used when the standards list is empty or joins to an
                    // empty string.
                    String standardStr = "贵公司暂未设定视频拍摄标准";
                    if (!RuleUtils.isEmptyList(result.standardShoot)) {
                        standardStr = StringUtils.listToString(result.standardShoot, '，');
                        if (StringUtils.isEmpty(standardStr)) {
                            standardStr = "贵公司暂未设定视频拍摄标准";
                        }
                    }
                    view.showStandard(standardStr);
                } else {
                    // A status other than 1 goes through onError, which clears the list, loads
                    // local clips and shows msg with the status appended, e.g. "x" and 0 give
                    // "x0". The return keeps local clips from being loaded twice.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg + result.status);
                    return;
                }
                getLocalVideo();
            }


            @Override
            public void onError(FailedReason reason, String errorInfo) {
                videoList.clear();
                getLocalVideo();
                // No message is shown for NO_INTERNET or for any reason not listed here.
                if (reason == FailedReason.NO_INTERNET) {
                } else if (reason == FailedReason.TIME_OUT) {
                    view.showMsg("网络连接超时");
                } else if (reason == FailedReason.SERVER_REPROT_ERROR) {
                    view.showMsg("数据获取失败:" + errorInfo);
                }
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_WORK_SITE_VIDEOS);

    }


    /**
     * Builds type 1 (local) beans from the MP4s in videosFile, deriving each thumbnail path with
     * the same mp4-to-jpg replacement, and appends them after any remote entries.
     */
    private void getLocalVideo() {
        File[] files = videosFile.listFiles(videoFileFilter);

        List<WorkSiteVideoResponse.VideoBean> localVideoFiles = new ArrayList<>();
        if(files != null){
            for (File file : files) {
                WorkSiteVideoResponse.VideoBean videoBean = new WorkSiteVideoResponse.VideoBean();
                videoBean.isChecked = false;
                videoBean.type = 1;
                videoBean.videoUrl = file.getAbsolutePath();
                videoBean.videoImg = file.getAbsolutePath().replace("mp4", "jpg");
                localVideoFiles.add(videoBean);
                ALog.d("currentVideoPath:" + file.getAbsolutePath());
            }
        }

        // File.listFiles has no guaranteed order, so this only flips whatever order the platform
        // returned.
        Collections.reverse(localVideoFiles);

        // After the reversal the first local entry is preselected, and upload is enabled only when
        // at least one local clip exists.
        if (!RuleUtils.isEmptyList(localVideoFiles)) {
            localVideoFiles.get(0).isChecked = true;
            view.enableUpload(true);
        } else {
            view.enableUpload(false);
        }


        videoList.addAll(localVideoFiles);

        view.showVideoList(videoList);
    }

    @Override
    public void uploadVideo(final WorkSiteVideoResponse.VideoBean videoBean) {

        // Null means nothing is selected, and no request is sent.
        if (videoBean == null) {
            view.showMsg("请选择需要上传的视频");
            return;
        }
        RequestParams params = new RequestParams(API.UPLOAD_VIDEO_CLPS);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("PhotosFolderId", shootPageBundle.stepId);
        // The file part is named "a_" plus the roleId, so the role is carried in the field name.
        params.addBodyParameter("a_" + shootPageBundle.roleId, new File(videoBean.videoUrl));
        XHttp.uploadFile(params, BaseResponse.class, new ProgressCallback<BaseResponse>() {
            @Override
            public void onLoading(int progress, long total, long current, boolean isDownloading) {
                view.updateProgress(progress);
            }

            @Override
            public void onSuccess(BaseResponse result) {
                // On success the local clip and its thumbnail are deleted and removed from the
                // list, and a ShootPageEvent with this roleId and 3 is posted before the result is
                // set to OK.
                if (result.status == 1) {//status==1 上传成功
                    view.onUploadFinish(true);
                    deleteVideo(videoBean);
                    EventBus.getDefault().post(new ShootPageEvent(shootPageBundle.roleId, 3));
                    view.setResult(Activity.RESULT_OK);
                } else {//status != 1 上传失败
                    view.onUploadFinish(false);
                    // This calls the callback's own onError, so the server's msg is shown as the
                    // error text.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.onUploadFinish(false);
                if (reason == FailedReason.SERVER_REPROT_ERROR) {
                    view.showMsg(errorInfo);
                } else if (reason == FailedReason.NO_INTERNET) {
                    view.showMsg("请在有网络时上传");
                } else if (reason == FailedReason.TIME_OUT) {
                    view.showMsg("网络连接超时，请重试");
                } else {
                    view.showMsg("上传失败，请重试");
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void getVideoPath() {
        // This reads videosFile, so start() must have run; the recorder gets the same folder that
        // getLocalVideo() lists.
        view.startVideoRecorder(videosFile.getAbsolutePath());
    }

    @Override
    public void onItemClick(int position) {
        // position must be a valid index into videoList, or get throws IndexOutOfBoundsException.
        view.startVideoPlayer(videoList.get(position));
    }

    @Override
    public void onItemLongClick(int position) {
        // Remote entries (type 0) get no operation popup, so only local clips reach the delete
        // path from here.
        if (videoList.get(position).isRemote()) {
            return;
        }
        view.showOperationPopup(videoList.get(position));
    }

    @Override
    public void deleteVideo(WorkSiteVideoResponse.VideoBean videoBean) {
        // The clip and its thumbnail are each deleted only if present, and the results of delete()
        // are ignored.
        File videoFile = new File(videoBean.videoUrl);
        if (videoFile.exists()) {
            videoFile.delete();
        }
        File thumbFile = new File(videoBean.videoImg);
        if (thumbFile.exists()) {
            thumbFile.delete();
        }
        // indexOf and remove match by videoUrl through VideoBean.equals; the index is -1 when no
        // entry matches, and it is passed on to the view as is.
        int index = videoList.indexOf(videoBean);
        videoList.remove(videoBean);
        view.onDeleteVideo(index);

    }

    private boolean isThumbnailExist(File f) {
        // Returns true when the JPG path made by the mp4-to-jpg replacement exists.
        return new File(f.getAbsolutePath().replace("mp4", "jpg")).exists();
    }

    static class VideoFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".mp4");
        }
    }


}
