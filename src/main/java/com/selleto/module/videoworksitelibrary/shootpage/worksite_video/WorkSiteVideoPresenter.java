/*
 * Drives the screen that lists, records and uploads site videos for one craft step of one site.
 * start builds a per-user, per-site, per-step directory and makes a .jpg thumbnail beside each
 * .mp4 lacking one. loadLocalVideos then merges the rows cached in the database for the step with
 * the .mp4 files on disk, and pushes them with the step's shoot standard to the view.
 * refreshVideos replaces the cached rows and standard with server data and reloads; uploadVideo
 * sends one file and, on success, deletes it locally and updates the step. start must run first,
 * since every later method that lists, records or deletes relies on videosFile.
 */
package com.selleto.module.videoworksitelibrary.shootpage.worksite_video;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.MP4ThumbnailUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.shootcommonlibrary.todo.todo_num.TodoNumBean;
import com.selleto.lib.shootcommonlibrary.todo.todo_num.TodoNumService;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.craft_step.CraftStepHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.newpicandvideo.event.VideoUploadResultEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WorkSiteVideoPresenter extends WorkSiteVideoContract.Presenter {

    /**
     * Carries the site id (JJId) and step id that every path, query and request here is keyed on.
     */
    ShootPageBundle shootPageBundle;

    /**
     * Directory of this step's recordings, assigned by start; it stays null if start returned
     * early because the bundle was missing.
     */
    File videosFile;

    private String TAG = WorkSiteVideoPresenter.class.getSimpleName();

    public WorkSiteVideoPresenter(WorkSiteVideoContract.View view, ShootPageBundle shootPageBundle) {
        super(view);
        this.shootPageBundle = shootPageBundle;
    }

    @Override
    public void start() {
        // Without the bundle no path or query can be built, so the screen reports the error and
        // closes itself.
        if (shootPageBundle == null) {
            view.showMsg("传入参数错误");
            view.finish();
            return;
        }

        // Folders nest as base path, user id, site id, then step id, e.g. base/7/12/34; mkdirs
        // creates any missing level.
        String currentVideoPath = FileConfig.getVideoBasePath() +
                UserHelper.getUser().id +
                File.separator +
                shootPageBundle.JJId +
                File.separator + shootPageBundle.stepId;
        videosFile = new File(currentVideoPath);
        videosFile.mkdirs();
        ALog.d("currentVideoPath:"+currentVideoPath);

        // listFiles returns null when the path is not a readable directory, leaving no videos to
        // thumbnail.
        if (videosFile.listFiles(videoFileFilter) == null) {
            return;
        }

        //生成缩略图
        for (final File f : videosFile.listFiles(videoFileFilter)) {

            try {
                // A thumbnail lives at the video's path with mp4 replaced by jpg, so a.mp4 maps to
                // a.jpg; existing ones are kept so start does not regenerate them each time.
                if (!isThumbnailExist(f)) {
                    MP4ThumbnailUtils.createSnapShoot(f.getAbsolutePath(), f.getAbsolutePath().replace("mp4", "jpg"));
                }
            } catch (FileNotFoundException e) {
                // A failure for one file is only logged, and the loop moves on to the next video.
                e.printStackTrace();
            }
        }
    }

    private boolean isThumbnailExist(File f) {
        File thumFile = new File(f.getAbsolutePath().replace("mp4", "jpg"));
        return thumFile.exists();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadLocalVideos() {
        // Reads both sources synchronously from the database and disk, then hands them to the view
        // in one go.
        List<WorkSiteVideoResponse.VideoBean> localVideos = getVideosFromLocal();
        String shootStandards = getShootStandardFromDb();
        showData(shootStandards, localVideos);
    }

    private void showData(String shootStandards, List<WorkSiteVideoResponse.VideoBean> localVideos) {
        view.showStandard(shootStandards);
        view.showVideoList(localVideos);
        //控制上传按钮的点击状态
        if (!RuleUtils.isEmptyList(localVideos)) {
            for (WorkSiteVideoResponse.VideoBean vb : localVideos) {
                if (vb.isChecked) {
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
     * 从本地获取视频
     */
    private List<WorkSiteVideoResponse.VideoBean> getVideosFromLocal() {
        // Returns the cached database rows for the step first, followed by the local .mp4 files in
        // the reverse of the order listFiles gave them.
        long start = System.currentTimeMillis();
        List<WorkSiteVideoResponse.VideoBean> webVideos = null;
        try {
            // A failed query is logged and treated like an empty result, so local files still
            // show.
            webVideos = DBHelper.db.selector(WorkSiteVideoResponse.VideoBean.class)
                    .where("stepId", "=", shootPageBundle.stepId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (webVideos == null) {
            webVideos = new ArrayList<>();
        }
        List<WorkSiteVideoResponse.VideoBean> localVideos = new ArrayList<>();
        File[] localFiles = videosFile.listFiles(videoFileFilter);

        if (localFiles != null) {
            // The number of .mp4 files on disk is stored as the step's pending video count, and
            // RESULT_OK lets the caller know that count may have changed.
            TodoNumService.saveWorksiteVideoNum(shootPageBundle.stepId, localFiles.length);
            view.setResult(Activity.RESULT_OK);
            for (File lf : localFiles) {
                WorkSiteVideoResponse.VideoBean vb = new WorkSiteVideoResponse.VideoBean();
                vb.isChecked = false;
                // type 1 marks a local file, so isRemote is false and a long press offers the
                // operation popup.
                vb.type = 1;
                vb.videoUrl = lf.getAbsolutePath();
                vb.videoImg = lf.getAbsolutePath().replace("mp4", "jpg");
                localVideos.add(vb);
            }
        }
        //最新的在最前
        Collections.reverse(localVideos);
        //将最新的一条数据设置为选中
        if (!RuleUtils.isEmptyList(localVideos)) {
            // Only the first local entry is preselected; database rows load with isChecked false
            // because it is not a stored column, so with no local files nothing is checked and
            // upload stays disabled.
            localVideos.get(0).isChecked = true;
        }

        // Cached rows precede local files, e.g. 2 rows and 3 files give 5 entries with the third
        // one preselected.
        webVideos.addAll(localVideos);

        Log.e(TAG,"获取视频耗时："+(System.currentTimeMillis() -start)+"ms,大小为==="+webVideos.size());
        return webVideos;
    }

    private String getShootStandardFromDb() {
        // Stays empty when the step row is missing, its standard is blank or the lookup throws.
        String standardShoot = "";
        try {
            WorkSiteResponse.JJListBean.CraftStepBean craftStepBean = DBHelper.db.findById(WorkSiteResponse.JJListBean.CraftStepBean.class, shootPageBundle.stepId);
            if (craftStepBean != null && !StringUtils.isEmpty(craftStepBean.videoShootStandard)) {
                standardShoot = craftStepBean.videoShootStandard;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return standardShoot;
    }

    /**
     * 刷新视频
     */
    @Override
    public void refreshVideos() {

        RequestParams params = new RequestParams(API.GET_WORK_SITE_VIDEOS);
        params.addParameter("stepId", shootPageBundle.stepId);
        params.addParameter("userId", UserHelper.getUser().id);
        XHttp.get(params, WorkSiteVideoResponse.class, new RequestCallBack<WorkSiteVideoResponse>() {
            @Override
            public void onSuccess(WorkSiteVideoResponse result) {
                // Only status 1 counts as success; any other status goes into the same onError
                // path as transport failures, with message and status joined, e.g. msg "bad" and
                // status 0 give "bad0".
                if (result.status == 1) {
                    String standardShoot = "";
                    if (!RuleUtils.isEmptyList(result.standardShoot)) {
                        // Server standards arrive as a list and are joined with a full-width comma
                        // into one cached string.
                        standardShoot = StringUtils.listToString(result.standardShoot, '，');
                    }
                    // The cache is rewritten before loadLocalVideos, because the view is filled
                    // only from the database and disk, never directly from the response.
                    saveVideosToDB(standardShoot, result.videoList);
                    //显示本地数据
                    loadLocalVideos();
                } else {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg + result.status);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Reasons other than these three show no dialog.
                if (reason == FailedReason.NO_INTERNET) {
                    view.showLoadErrorDialog("当前无网络连接，请重试...");
                } else if (reason == FailedReason.TIME_OUT) {
                    view.showLoadErrorDialog("网络连接超时，请重试...");
                } else if (reason == FailedReason.SERVER_REPROT_ERROR) {
                    view.showLoadErrorDialog("数据获取失败，原因：“" + errorInfo + "”。");
                }
            }

            @Override
            public void onFinish() {
                view.showMsg("");
            }
        }, API.GET_WORK_SITE_VIDEOS);
    }

    /**
     * 保存视频到本地
     */
    private void saveVideosToDB(String standardShoot, List<WorkSiteVideoResponse.VideoBean> videoList) {
        long start = System.currentTimeMillis();
        try {
            // Rows for the step are deleted before saving, so videos removed on the server
            // disappear from the cache; a failed delete is only logged and the save still runs.
            DBHelper.db.delete(WorkSiteVideoResponse.VideoBean.class,
                    WhereBuilder.b("stepId", "=", shootPageBundle.stepId));
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (!RuleUtils.isEmptyList(videoList)) {
            for (WorkSiteVideoResponse.VideoBean vb : videoList) {
                // Server rows are stamped with the bundle's step id, since the cache is queried by
                // stepId; parseInt converts the string id to the int column.
                vb.stepId = StringUtils.parseInt(shootPageBundle.stepId);
            }
            try {
                DBHelper.db.save(videoList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        // The standard is written even when empty, which clears any earlier cached standard for
        // the step.
        KeyValue keyValue = new KeyValue("videoShootStandard", standardShoot);
        try {
            DBHelper.db.update(WorkSiteResponse.JJListBean.CraftStepBean.class,
                    WhereBuilder.b("stepId", "=", shootPageBundle.stepId), keyValue);
        } catch (DbException e) {
            e.printStackTrace();
        }
        ALog.d("保存视频耗时："+(System.currentTimeMillis()-start)+"ms");

    }


    @Override
    public void uploadVideo(final WorkSiteVideoResponse.VideoBean videoBean) {
        if (videoBean == null) {
            view.showMsg("请选择需要上传的视频");
            return;
        }

        // Duration is sent in whole seconds from the metadata milliseconds, e.g. 65400 ms gives
        // 65; if reading fails the upload still proceeds with 0.
        int duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoBean.videoUrl);
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = (int) (Long.valueOf(durationStr) / 1000);
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The user's own upload server takes precedence; the fixed API address is used only when
        // it is null or empty.
        String UPLOAD_VIDEO = UserHelper.getUser().imgupUrl;//图片上传服务器
        if (UPLOAD_VIDEO == null || "".equals(UPLOAD_VIDEO)) {
            UPLOAD_VIDEO = API.UPLOAD_VIDEO;
        }
        RequestParams params = new RequestParams(UPLOAD_VIDEO);
        Log.e("YKTest2", "视频上传的路径===" + UPLOAD_VIDEO);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("duration", duration);
        params.addParameter("UpType", "video");
        // The step id doubles as the server folder id, and the video file itself is sent as the
        // ImgUrl body part.
        params.addParameter("photosFolderId", shootPageBundle.stepId);
        params.addBodyParameter("ImgUrl", new File(videoBean.videoUrl));


        XHttp.uploadFile(params, BaseResponse.class, new ProgressCallback<BaseResponse>() {

            @Override
            public void onLoading(int progress, long total, long current, boolean isDownloading) {
                view.updateProgress(progress);
            }

            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    //上传成功，清除已上传的视频
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.onUploadFinish(true);
                            //删除本地视频文件
                            deleteVideo(videoBean);
                            //代办变为已完成状态
                            CraftStepHelper.getInstance().updateCraftStep(shootPageBundle.stepId, 2);
                            view.setResult(Activity.RESULT_OK);
                            Log.e(TAG,"==========视频已上传完毕========");
                            // Listeners receive the plain string VideoUpLoadOK as the event
                            // object.
                            EventBus.getDefault().post("VideoUpLoadOK");

                        }
                    }, 1000);
                } else {
                    // A non-1 status reports failure to the view and then reuses onError, which
                    // reports failure again and shows the server message.
                    view.onUploadFinish(false);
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
                view.onUploadFinish(false);
            }
        });

    }

    /**
     * 以视频保存目录启动录制
     */
    @Override
    public void getVideoPath() {
        view.startVideoRecorder(videosFile.getAbsolutePath());
    }

    @Override
    public void onItemLongClick(WorkSiteVideoResponse.VideoBean videoBean) {
        // Remote entries (type 0) get no popup, so only local files can be operated on.
        if (videoBean.isRemote()) {
            return;
        }
        view.showOperationPopup(videoBean);
    }

    @Override
    public void deleteVideo(WorkSiteVideoResponse.VideoBean videoBean) {
        // Each file is removed only if present, so a missing thumbnail is fine; the database row
        // is left untouched.
        File videoFile = new File(videoBean.videoUrl);
        if (videoFile.exists()) {
            videoFile.delete();
        }

        File thumbFile = new File(videoBean.videoImg);
        if (thumbFile.exists()) {
            thumbFile.delete();
        }

        // Reloading recounts the .mp4 files, which also refreshes the stored pending count.
        loadLocalVideos();
        // 更新代办数量
        EventBus.getDefault().post(new VideoUploadResultEvent());
    }

    /**
     * 获取引导用语
     */
    @Override
    public String getShootText() {
        // Builds the narration script from the cached site, the current step and the step after
        // it; returns empty when the site or the step is not cached.
        String jjId = shootPageBundle.JJId;
        WorkSiteResponse.JJListBean workSiteResponse = CraftStepHelper.getLocalWorkSite(StringUtils.parseInt(jjId));
        if (workSiteResponse == null) {
            return "";
        }

        String shootStandard = getShootStandardFromDb();
        if (StringUtils.isEmpty(shootStandard)) {
            // The script shows [无] in place of a missing standard.
            shootStandard = "[无]";
        }

        WorkSiteResponse.JJListBean.CraftStepBean nowCraftBean = null;
        WorkSiteResponse.JJListBean.CraftStepBean nextCraftBean = null;
        int now = -1;
        // Scanning continues after a match, so with duplicate step ids the last match becomes the
        // current step.
        for (WorkSiteResponse.JJListBean.CraftStepBean craftBean : workSiteResponse.craftSteps) {
            if (craftBean.stepId.equals(shootPageBundle.stepId)) {
                nowCraftBean = craftBean;
                now = workSiteResponse.craftSteps.indexOf(craftBean);
            }
        }

        if (nowCraftBean == null) {
            return "";
        }

        // A next step exists only when the current one is not last, e.g. index 2 of 4 steps gives
        // index 3; at the last step the closing line just thanks.
        if (workSiteResponse.craftSteps.size() > now + 1 && now != -1) {
            nextCraftBean = workSiteResponse.craftSteps.get(now + 1);
        }

        StringBuffer sb = new StringBuffer();
        String jiaohao = "\n";
        String text = jiaohao
                + "大家好，我是" + workSiteResponse.ZUname + UserHelper.getUser().roleName + UserHelper.getUser().trueName + ","
                + "今天来到的是" + workSiteResponse.JJName + workSiteResponse.ownerName + "的雅居，"
                + "本次验收的是" + nowCraftBean.JJParticularsName + ","
                + "业主有唯一口碑话语权。" + jiaohao + jiaohao
                + "本次" + nowCraftBean.JJParticularsName + "拍摄重点是：" + jiaohao
                + shootStandard + jiaohao;
        sb.append(text);
        sb.append(jiaohao + nowCraftBean.JJParticularsName + "的现场介绍到此结束，"
                + "敬请关注" + workSiteResponse.ZUname + "装饰");

        if (nextCraftBean != null) {
            sb.append(",之后我们会对下一工艺，" + nextCraftBean.JJParticularsName + "进行下一个现场介绍。" + "谢谢！");
        } else {
            sb.append("。谢谢！");
        }

        return sb.toString();
    }

    /**
     * 更新待办的数量
     */
    private void reduceVideoNum() {
        // Lowers the stored pending count for the step by one if a record exists, and flags the
        // result as changed either way.
        TodoNumBean todoNumBean = TodoNumService.getTodoNumByStepId(shootPageBundle.stepId);
        if (todoNumBean != null) {
            todoNumBean.worksiteVideoNum--;
            TodoNumService.saveWorksiteVideoNum(shootPageBundle.stepId, todoNumBean.worksiteVideoNum);
        }
        view.setResult(Activity.RESULT_OK);
    }

    VideoFileFilter videoFileFilter = new VideoFileFilter();

    /**
     * Accepts names ending in .mp4; the match is case-sensitive, so .MP4 files are not listed.
     */
    static class VideoFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".mp4");
        }
    }

}
