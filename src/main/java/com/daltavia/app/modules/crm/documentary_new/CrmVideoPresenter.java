/*
 * Manages the videos of one follow-up node for the current user, keeping local recordings and
 * uploaded entries together in one list. start prepares the recording directory and thumbnails.
 * Each load merges database rows for the node with the .mp4 files found in that directory, then
 * pushes the list to the view. Uploading posts the file with its duration and thumbnail. On
 * success the local files are removed, the server URLs are stored in the database, and the list is
 * reloaded. start must run before loadLocalVideos, refreshVideos or getVideoPath, because they
 * read videosFile and only start assigns it.
 */
package com.daltavia.app.modules.crm.documentary_new;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.MP4ThumbnailUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CelueDetailsNodeInfoVideoBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * CRM视频上传
 */
public class CrmVideoPresenter extends CrmVideoContract.Presenter {

    private String TAG = CrmVideoPresenter.class.getSimpleName();

    /**
     * Recording directory; null until start() builds it from path.
     */
    File videosFile;
    String path = "";
    VideoFileFilter videoFileFilter = new VideoFileFilter();
    List<CelueDetailsNodeInfoVideoBean> VideoList;
    /**
     * Taken from the first bean's CeLueDetailsNodeInfoItemBeanID and used as the key for every
     * database query and delete. It stays 0 for an empty list, which start() rejects.
     */
    int nodeId;


    public CrmVideoPresenter(CrmVideoContract.View view, List<CelueDetailsNodeInfoVideoBean> VideoList, String path) {
        super(view);
        this.VideoList = VideoList;
        if (!RuleUtils.isEmptyList(VideoList))
            nodeId = VideoList.get(0).CeLueDetailsNodeInfoItemBeanID;
        this.path = path;
    }

    @Override
    public void start() {
        // An empty bean list means there is no node id, so the screen is closed.
        if (RuleUtils.isEmptyList(VideoList)) {
            view.showMsg("传入参数错误");
            view.finish();
            return;
        }

        String currentVideoPath = path;
        // mkdirs is a no-op if the directory already exists. listFiles returns null when the path
        // is not a readable directory, hence the early return.
        videosFile = new File(currentVideoPath);

        // 创建视频目录
        videosFile.mkdirs();

        ALog.d("currentVideoPath:" + currentVideoPath);

        if (videosFile.listFiles(videoFileFilter) == null) return;
        for (File f : videosFile.listFiles(videoFileFilter)) {
            try {
                // The thumbnail path replaces every "mp4" in the absolute path with "jpg", e.g.
                // /v/a.mp4 becomes /v/a.jpg. A snapshot is made only when that file is missing. A
                // FileNotFoundException skips to the next file.
                if (!isThumbnailExist(f))
                    MP4ThumbnailUtils.createSnapShoot(f.getAbsolutePath(), f.getAbsolutePath().replace("mp4", "jpg"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadLocalVideos() {
        List<CelueDetailsNodeInfoVideoBean> videos = getVideosFromLocal(nodeId);
        showData(videos);
    }

    /**
     * Upload ends up enabled only if some bean has isChecked set. Each unchecked bean before the
     * first checked one disables it, and the first checked one enables it and stops the loop. For
     * example, [false, true, false] gives enable(false), then enable(true). An empty list disables
     * it.
     */
    private void showData(List<CelueDetailsNodeInfoVideoBean> videos) {
        view.showVideoList(videos);
        if (!RuleUtils.isEmptyList(videos)) {
            for (CelueDetailsNodeInfoVideoBean video : videos) {
                if (video.isChecked) {
                    view.enableUpload(true);
                    break;
                } else {
                    view.enableUpload(false);
                }
            }
        } else {
            view.enableUpload(false);
        }
    }

    /**
     * Database rows for this node and user come first, then one fresh bean for each .mp4 file in
     * videosFile.
     */
    private List<CelueDetailsNodeInfoVideoBean> getVideosFromLocal(int id) {
        long startTime = System.currentTimeMillis();

        List<CelueDetailsNodeInfoVideoBean> dbVideos = null;
        try {
            dbVideos = DBHelper.db.selector(CelueDetailsNodeInfoVideoBean.class)
                    .where("CeLueDetailsNodeInfoItemBeanID", "=", id)
                    .and("userId", "=", UserHelper.getUser().id)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A database error or no result leaves an empty list, so the file beans can still be
        // appended.
        if (dbVideos == null) {
            dbVideos = new ArrayList<>();
        }

        List<CelueDetailsNodeInfoVideoBean> fileVideos = new ArrayList<>();
        File[] files = videosFile.listFiles(videoFileFilter);
        if (files != null) {
            for (File file : files) {
                CelueDetailsNodeInfoVideoBean videoBean = new CelueDetailsNodeInfoVideoBean();
                videoBean.isChecked = false;
                // Type 1 marks a local file that is not yet uploaded; saveVideosToDB sets type 0.
                videoBean.type = 1;  // 是否上传 1 没有上传   0 上传
                videoBean.userId = UserHelper.getUser().id;
                videoBean.CeLueDetailsNodeInfoItemBeanID = id;
                videoBean.VideoUrl = file.getAbsolutePath();
                videoBean.VideoImg = file.getAbsolutePath().replace("mp4", "jpg");

                fileVideos.add(videoBean);
            }
        }

        // File beans are reversed from the directory listing order and appended after the database
        // rows.
        Collections.reverse(fileVideos);
        dbVideos.addAll(fileVideos);

        Log.e(TAG, "获取视频耗时：" + (System.currentTimeMillis() - startTime) +
                "ms,大小为===" + dbVideos.size());
        return dbVideos;
    }

    @Override
    public void refreshVideos() {
        showData(getVideosFromLocal(nodeId));
    }

    /**
     * Marks the bean as uploaded (type 0). It then deletes every stored row for nodeId and the
     * current user before saving this one bean, so afterwards the table holds just this bean for
     * that node and user. Each database error is only logged.
     */
    private void saveVideosToDB(CelueDetailsNodeInfoVideoBean videoList) {

        videoList.type = 0;

        long startTime = System.currentTimeMillis();

        try {
            DBHelper.db.delete(CelueDetailsNodeInfoVideoBean.class, WhereBuilder.b("CeLueDetailsNodeInfoItemBeanID", "=", nodeId)
                    .and("userId", "=", UserHelper.getUser().id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (videoList != null) {
            try {
                DBHelper.db.save(videoList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        ALog.d("保存视频耗时：" + (System.currentTimeMillis() - startTime) + "ms");
    }

    @Override
    public void uploadVideo(final CelueDetailsNodeInfoVideoBean videoBean) {
        if (videoBean == null) return;

        // Duration stays 0 if the retriever throws, and the upload still goes ahead. The metadata
        // value is in milliseconds and is truncated to whole seconds, e.g. 12500 becomes 12.
        int duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        //得到毫秒数(视频时长)
        try {
            mmr.setDataSource(videoBean.VideoUrl);
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = (int) (Long.valueOf(durationStr) / 1000);
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams(API.CeLueDetailsNodeVideo);
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("method", "insert");

        // The thumbnail and video are sent as files from the local paths that getVideosFromLocal
        // built.
        params.addParameter("videoImg", new File(videoBean.VideoImg));
        params.addParameter("VideoDuration", duration);
        params.addParameter("NodeId", videoBean.CeLueDetailsNodeInfoItemBeanID);

        params.addBodyParameter("VideoFile", new File(videoBean.VideoUrl));

        XHttp.uploadFile(params, VideoResultResponse.class, new ProgressCallback<VideoResultResponse>() {
            @Override
            public void onLoading(int progress, long total, long current, boolean isDownloading) {
                view.updateProgress(progress);

            }

            @Override
            public void onSuccess(final VideoResultResponse result) {
                // Code 0 means the server accepted the video. Follow-up work runs on the xUtils
                // task queue after 1000 ms.
                if (result.Code == 0) {
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null && result.getData() != null) {
                                // Must run before the URLs are overwritten: deleteVideo removes
                                // files by the bean's current VideoUrl and VideoImg, which are
                                // still the local paths at this point.
                                deleteVideo(videoBean);
                                List<VideoResultResponse.DataBean> dataBean = result.getData();
                                if (dataBean.size() > 0) {
                                    // Only the first returned entry is used. If the data list is
                                    // empty, the bean is saved with its local paths.
                                    videoBean.VideoUrl = dataBean.get(0).getVideoUrl();
                                    videoBean.VideoImg = dataBean.get(0).getVideoImg();
                                    videoBean.VideoDuration = dataBean.get(0).getVideoDuration();
                                }

                                saveVideosToDB(videoBean);

                                loadLocalVideos();
                            }
                            Log.e(TAG,"==========视频已上传完毕========");
                        }
                    },1000);

                } else {
                    // A non-zero code goes through onError as a server report, so the server's
                    // Message is shown as is.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Each failure reason gets its own message; any reason not matched shows a generic
                // retry message.
                if (reason == FailedReason.SERVER_REPROT_ERROR)
                    view.showMsg(errorInfo);
                else if (reason == FailedReason.NO_INTERNET)
                    view.showMsg("请在有网络时上传");
                else if (reason == FailedReason.TIME_OUT)
                    view.showMsg("网络连接超时，请重试");
                else
                    view.showMsg("上传失败，请重试");
            }

            @Override
            public void onFinish() {
                view.onUploadFinish(false);
            }
        });
    }

    @Override
    public void getVideoPath() {
        // Hands over the directory itself, so new recordings land where getVideosFromLocal lists
        // .mp4 files.
        view.startVideoRecorder(videosFile.getAbsolutePath());
    }


    @Override
    public void onItemLongClick(CelueDetailsNodeInfoVideoBean videoBean) {
        // Uploaded entries (type 0) get no operation popup.
        if (videoBean.type == 0) return;
        view.showOperationPopup(videoBean);
    }


    @Override
    public void deleteVideo(CelueDetailsNodeInfoVideoBean videoBean) {
        // Removes the video and thumbnail files if they exist, then reloads the list. Database
        // rows are not touched, so a bean stored there still shows after the reload.
        File videoFile = new File(videoBean.VideoUrl);
        if (videoFile.exists())
            videoFile.delete();

        File thumbFile = new File(videoBean.VideoImg);
        if (thumbFile.exists())
            thumbFile.delete();
        loadLocalVideos();
    }

    private boolean isThumbnailExist(File f) {
        File thumb = new File(f.getAbsolutePath().replace("mp4", "jpg"));
        return thumb.exists();
    }

    static class VideoFileFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String filename) {
            // The match is case-sensitive, so names ending in ".MP4" are not listed.
            if (filename.endsWith(".mp4")) return true;
            return false;
        }
    }
}
