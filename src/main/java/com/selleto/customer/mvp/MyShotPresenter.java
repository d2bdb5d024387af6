/*
 * Keeps a per-user local database cache of one record's node items, with their image and video
 * lists, fills it from the server, and uploads new images and videos. start() shows the cached
 * data first and then requests the server. A successful response is written into the database by
 * saveDataToDB, which ends by calling loadLocalData to push the merged result to the view.
 * loadLocalData also adds .mp4 files still on the device under a directory per user, record id and
 * item. Image uploads reload the cache after the whole batch succeeds, while a finished video
 * upload saves its row, deletes its local files and fetches the server data again. setID (and
 * optionally setJiedianID) must be called before start, because every query and path reads those
 * fields.
 */
package com.selleto.customer.mvp;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.selleto.customer.bean.CeLueDeatilsNodeInfoDateBean;
import com.selleto.customer.bean.CeLueDetailsNodeInfoImgListBean;
import com.selleto.customer.bean.CeLueDetailsNodeInfoItemBean;
import com.selleto.customer.bean.CelueDetailsNodeInfoVideoBean;
import com.selleto.customer.bean.UpLoadResultBean;
import com.selleto.customer.respone.CeLueDetailsNodeInfoResponse;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyShotPresenter extends MyShotContrat.Presenter {

    private String TAG = MyShotPresenter.class.getSimpleName();
    /**
     * Sent to the server as customer_id, stored as fatherID on every cached row, and used as the
     * middle directory of local video paths.
     */
    private int id;
    private int uploadTotalSize = 0;//需要上传的个数
    /**
     * Counts image upload success callbacks in the current batch; it is compared with
     * uploadTotalSize to decide when to reload.
     */
    private int uploadSize = 0;
    /**
     * Optional node filter; when empty, loadNetData sends no nodeId parameter.
     */
    private String jiedianID;
    VideoFileFilter videoFileFilter = new VideoFileFilter();
    /**
     * Per-user base directory for recorded videos, always ending with a separator.
     */
    private String videoPath;
    private File videosFile;

    public MyShotPresenter(MyShotContrat.View view) {
        super(view);
        // The path is the video base path plus "crm", then the user id, then a trailing separator;
        // the directory is created up front so later listings find it.
        videoPath = FileConfig.getVideoBasePath() + "crm" + File.separator + UserHelper.getUser().id + File.separator;
        videosFile = new File(videoPath);
        if (!videosFile.exists()) {
            videosFile.mkdirs();
        }
    }

    @Override
    public void setID(int id) {
        this.id = id;
    }

    public void setJiedianID(String jiedianID) {
        this.jiedianID = jiedianID;
    }

    /**
     * Builds the cached tree for the current user and id: the top record, then its items, and for
     * each item its image rows (sorted by type), its video rows and any local .mp4 files. Only
     * rows with getType 0 are read for the record, the items and the images.
     */
    @Override
    public void loadLocalData() {
        CeLueDeatilsNodeInfoDateBean dbCeLueDeatilsNodeInfoDateBean = null;
        try {
            dbCeLueDeatilsNodeInfoDateBean = DBHelper.db.selector(CeLueDeatilsNodeInfoDateBean.class).
                    where("userId", "=", UserHelper.getUser().id).
                    and("fatherID", "=", id).and("getType", "=", 0).findFirst();
            if (dbCeLueDeatilsNodeInfoDateBean != null) {
                //加载这个父类个节点下的所有数据
                List<CeLueDetailsNodeInfoItemBean> dbCeLueDetailsNodeInfoItemBeanList = DBHelper.db.
                        selector(CeLueDetailsNodeInfoItemBean.class).
                        where("userId", "=", UserHelper.getUser().id).
                        and("fatherID", "=", id).and("getType", "=", 0).findAll();
                if (!RuleUtils.isEmptyList(dbCeLueDetailsNodeInfoItemBeanList)) {
                    for (CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean : dbCeLueDetailsNodeInfoItemBeanList) {
                        //获取图片列表
                        List<CeLueDetailsNodeInfoImgListBean> ceLueDetailsNodeInfoImgListBeanList = DBHelper.db.selector(CeLueDetailsNodeInfoImgListBean.class).
                                where("userId", "=", UserHelper.getUser().id).
                                and("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID).
                                and("getType", "=", 0).
                                orderBy("type").findAll();
                        // A null query result becomes an empty list so the view can iterate
                        // ImgList without null checks.
                        if (ceLueDetailsNodeInfoImgListBeanList == null) {
                            ceLueDetailsNodeInfoImgListBeanList = new ArrayList<>();
                        }
                        ceLueDetailsNodeInfoItemBean.ImgList = ceLueDetailsNodeInfoImgListBeanList;
                        //获取视频列表
                        List<CelueDetailsNodeInfoVideoBean> mlist = DBHelper.db.selector(CelueDetailsNodeInfoVideoBean.class).
                                where("userId", "=", UserHelper.getUser().id).
                                and("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID)
                                .findAll();
                        if (mlist == null) {
                            mlist = new ArrayList<>();
                        }
                        ceLueDetailsNodeInfoItemBean.Video = mlist;
                        //获取手机文件的视频
                        List<CelueDetailsNodeInfoVideoBean> local = getVideosFromLocal(ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID, videoPath + "/" + id + "/" + ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID);
                        if (!RuleUtils.isEmptyList(local)) {
                            ceLueDetailsNodeInfoItemBean.Video.addAll(local);
                        }
                    }
                }
                // With no cached items, Item becomes an empty list rather than null.
                if (dbCeLueDetailsNodeInfoItemBeanList == null) {
                    dbCeLueDetailsNodeInfoItemBeanList = new ArrayList<>();
                }
                dbCeLueDeatilsNodeInfoDateBean.Item = dbCeLueDetailsNodeInfoItemBeanList;
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the view is refreshed even on a DbException or when nothing is
            // cached, in which case it receives null.
            view.refreshData(dbCeLueDeatilsNodeInfoDateBean);
        }
    }


    /**
     * Turns every .mp4 in the given directory into a video bean of type 1 for the given item id,
     * which shadows the id field. A missing directory makes listFiles return null, which yields an
     * empty list.
     */
    private List<CelueDetailsNodeInfoVideoBean> getVideosFromLocal(int id, String path) {
        long startTime = System.currentTimeMillis();

        List<CelueDetailsNodeInfoVideoBean> dbVideos = new ArrayList<>();
        List<CelueDetailsNodeInfoVideoBean> fileVideos = new ArrayList<>();
        File videoFile = new File(path);
        File[] files = videoFile.listFiles(videoFileFilter);
        if (files != null) {
            for (File file : files) {
                CelueDetailsNodeInfoVideoBean videoBean = new CelueDetailsNodeInfoVideoBean();
                videoBean.isChecked = false;
                videoBean.type = 1;
                videoBean.CeLueDetailsNodeInfoItemBeanID = id;
                videoBean.VideoUrl = file.getAbsolutePath();
                // The thumbnail path swaps every "mp4" in the absolute path for "jpg", e.g.
                // "/v/12/30/a.mp4" becomes "/v/12/30/a.jpg"; an "mp4" elsewhere in the path is
                // replaced too.
                videoBean.VideoImg = file.getAbsolutePath().replace("mp4", "jpg");
                fileVideos.add(videoBean);
            }
        }
        // Reverses whatever order listFiles returned, which the platform does not guarantee to be
        // sorted.
        Collections.reverse(fileVideos);
        dbVideos.addAll(fileVideos);
        Log.e(TAG, "获取视频耗时：" + (System.currentTimeMillis() - startTime) + "ms,大小为===" + dbVideos.size());
        return dbVideos;
    }

    static class VideoFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String filename) {
            // Case-sensitive match, so a file ending in ".MP4" is not listed.
            return filename.endsWith(".mp4");
        }
    }


    /**
     * Requests the node details for the current id with typeId 0. Only Code 0 reaches the
     * database; other codes show the server message and failures show the reason's name, and in
     * both cases nothing is saved or reloaded.
     */
    @Override
    public void loadNetData() {
        RequestParams params = new RequestParams(API.CELUEDETAILSNODEINFO);
        params.addParameter("method", "select");
        params.addParameter("customer_id", id);
        if (!StringUtils.isEmpty(jiedianID)) {
            params.addParameter("nodeId", jiedianID);
        }
        params.addParameter("typeId", 0);
        params.addParameter("user_id", UserHelper.getUser().id);
        XHttp.get(params, CeLueDetailsNodeInfoResponse.class, new RequestCallBack<CeLueDetailsNodeInfoResponse>() {
            @Override
            public void onSuccess(CeLueDetailsNodeInfoResponse result) {
                if (result.Code == 0) {
                    saveDataToDB(result.Data);
                } else {
                    view.showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        }, API.CELUEDETAILSNODEINFO);
    }

    /**
     * 保存请求数据到数据库中
     */
    private void saveDataToDB(CeLueDeatilsNodeInfoDateBean ceLueDeatilsNodeInfoDateBean) {
        // With no data, neither the cache nor the view is updated.
        if (ceLueDeatilsNodeInfoDateBean == null) {
            return;
        }
        // Stamping fatherID and userId lets the loadLocalData query find this record later.
        ceLueDeatilsNodeInfoDateBean.fatherID = id;
        ceLueDeatilsNodeInfoDateBean.userId = UserHelper.getUser().id;

        CeLueDeatilsNodeInfoDateBean dbCeLueDeatilsNodeInfoDateBean = null;
        try {
            dbCeLueDeatilsNodeInfoDateBean = DBHelper.db.selector(CeLueDeatilsNodeInfoDateBean.class).
                    where("userId", "=", UserHelper.getUser().id).
                    and("fatherID", "=", id).and("getType", "=", 0).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (dbCeLueDeatilsNodeInfoDateBean != null) {
            // Reusing the cached row's ID makes saveOrUpdate overwrite that row instead of adding
            // a second record for the same user and id.
            ceLueDeatilsNodeInfoDateBean.ID = dbCeLueDeatilsNodeInfoDateBean.ID;
        }
        // getType 0 marks rows that came from this request; every selector here filters on it.
        ceLueDeatilsNodeInfoDateBean.getType = 0;
        try {
            DBHelper.db.saveOrUpdate(ceLueDeatilsNodeInfoDateBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
        List<CeLueDetailsNodeInfoItemBean> ceLueDetailsNodeInfoItemBeanLists = ceLueDeatilsNodeInfoDateBean.Item;
        //保存前删除数据中的old的数据
        WhereBuilder wb = WhereBuilder.b();
        wb.and("userId", "=", UserHelper.getUser().id);
        wb.and("fatherID", "=", id);
        wb.and("getType", "=", 0);
        try {
            // Runs before the null check on the new list, so an empty or missing Item list from
            // the server clears the cached items for this parent.
            DBHelper.db.delete(CeLueDetailsNodeInfoItemBean.class, wb);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (!RuleUtils.isEmptyList(ceLueDetailsNodeInfoItemBeanLists)) {
            for (CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean : ceLueDetailsNodeInfoItemBeanLists) {
                ceLueDetailsNodeInfoItemBean.fatherID = id;
                ceLueDetailsNodeInfoItemBean.userId = UserHelper.getUser().id;
                ceLueDetailsNodeInfoItemBean.getType = 0;

                // Only image rows with type 0, the server-sourced ones, are removed for this item;
                // rows with any other type value are kept.
                wb = WhereBuilder.b();
                wb.and("userId", "=", UserHelper.getUser().id);
                wb.and("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID);
                wb.and("type", "=", 0);
                wb.and("getType", "=", 0);
                try {
                    DBHelper.db.delete(CeLueDetailsNodeInfoImgListBean.class, wb);
                } catch (DbException e) {
                    e.printStackTrace();
                }

                List<CeLueDetailsNodeInfoImgListBean> ceLueDetailsNodeInfoImgListBeanLists = ceLueDetailsNodeInfoItemBean.ImgList;
                if (!RuleUtils.isEmptyList(ceLueDetailsNodeInfoImgListBeanLists)) {
                    for (CeLueDetailsNodeInfoImgListBean ceLueDetailsNodeInfoImgListBean : ceLueDetailsNodeInfoImgListBeanLists) {
                        // Each server image is stamped with its item id, the user and type 0 so
                        // the next call's delete and loadLocalData's query both match it.
                        ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoItemBeanID = ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID;
                        ceLueDetailsNodeInfoImgListBean.userId = UserHelper.getUser().id;
                        ceLueDetailsNodeInfoImgListBean.type = 0;
                        ceLueDetailsNodeInfoImgListBean.getType = 0;
                    }
                    try {
                        DBHelper.db.saveOrUpdate(ceLueDetailsNodeInfoImgListBeanLists);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                //保存视频信息
                //所有下载的视频均不是正在上传的视频
                List<CelueDetailsNodeInfoVideoBean> celueDetailsNodeInfoVideoBeen = ceLueDetailsNodeInfoItemBean.Video;
                if (!RuleUtils.isEmptyList(celueDetailsNodeInfoVideoBeen)) {
                    // Becomes true once any video carries a URL; that is the only case in which
                    // the item's old video rows are deleted.
                    boolean hasVideoUrl = false;
                    for (CelueDetailsNodeInfoVideoBean bean : celueDetailsNodeInfoVideoBeen) {
                        bean.userId = UserHelper.getUser().id;
                        bean.isChecked = false;
                        bean.CeLueDetailsNodeInfoItemBeanID = ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID;
                        bean.type = 0;
                        try {
                            //视频地址为空时不删除本地已有的视频记录
                            if (!TextUtils.isEmpty(bean.VideoUrl)) {
                                hasVideoUrl = true;
                                // Removes every video row for this item and user, whatever its
                                // type; repeating it for later videos in the loop finds nothing
                                // more to delete.
                                DBHelper.db.delete(CelueDetailsNodeInfoVideoBean.class, WhereBuilder.b("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID).and("userId", "=", UserHelper.getUser().id));
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    if (celueDetailsNodeInfoVideoBeen != null) {
                        try {
                            // Saved when any video has a URL, which is when the old videos
                            // were deleted.
                            if (hasVideoUrl)
                                DBHelper.db.saveOrUpdate(celueDetailsNodeInfoVideoBeen);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            try {
                // Items are saved only after their image and video rows, and only when the server
                // sent at least one item.
                DBHelper.db.saveOrUpdate(ceLueDetailsNodeInfoItemBeanLists);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        // Reloads from the database so the view gets the new server data together with local
        // files.
        loadLocalData();
    }

    /**
     * Sends one upload request per image and resets the batch counters first. An empty list sends
     * nothing and never triggers the reload.
     */
    @Override
    public void uploadImgList(List<CeLueDetailsNodeInfoImgListBean> uploadList) {

        uploadTotalSize = uploadList.size();
        uploadSize = 0;

        for (final CeLueDetailsNodeInfoImgListBean ceLueDetailsNodeInfoImgListBean : uploadList) {

            RequestParams params = new RequestParams(API.UPLOADCELUEDETAILSNODEINFO);
            params.addParameter("method", "insert");
            // The multipart field name joins the image id and item id, e.g. image "5" in item 30
            // gives "5_30", and its value is the local file at ImgUrl.
            params.addBodyParameter(ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID + "_" +
                            ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoItemBeanID
                    , new File(ceLueDetailsNodeInfoImgListBean.ImgUrl));

            CL.e(TAG, "params==" + ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID + "_" +
                    ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoItemBeanID);
            CL.e(TAG, "new File(ceLueDetailsNodeInfoImgListBean.ImgUrl)==" + new File(ceLueDetailsNodeInfoImgListBean.ImgUrl).toString());

            XHttp.uploadFile(params, UpLoadResultBean.class, new ProgressCallback<UpLoadResultBean>() {
                @Override
                public void onLoading(int progress, long total, long current, boolean isDownloading) {
                    CL.e(TAG, "上传对象===" + ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID + ",上传进度===" + progress);
                    // Progress is reported per image, so the view can match it to the right row.
                    view.refrshUploadProgress(progress, ceLueDetailsNodeInfoImgListBean);
                }

                @Override
                public void onSuccess(UpLoadResultBean result) {
                    // The local file is removed only when Data holds a record.
                    if (!RuleUtils.isEmptyList(result.Data) && new File(ceLueDetailsNodeInfoImgListBean.ImgUrl).exists()) {//删除本地上传完成的图片
                        // The file is deleted while ImgUrl still holds the local path; further
                        // down ImgUrl is replaced by the server URL.
                        new File(ceLueDetailsNodeInfoImgListBean.ImgUrl).delete();
                        CL.e(TAG, "删除文件了");
                    }
                    if (!RuleUtils.isEmptyList(result.Data)) {
                        // Only the first returned entry is used; its Id, ImgUrl and SmallImgUrl
                        // replace the local values, and type becomes 0.
                        UpLoadResultBean.DataBean dataBean = result.Data.get(0);
                        ceLueDetailsNodeInfoImgListBean.type = 0;
                        ceLueDetailsNodeInfoImgListBean.getType = 0;
                        ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID = dataBean.Id + "";
                        ceLueDetailsNodeInfoImgListBean.ImgUrl = dataBean.ImgUrl;
                        ceLueDetailsNodeInfoImgListBean.SmallImgUrl = dataBean.SmallImgUrl;
                        try {
                            // From now on the row looks like a server image, so the next
                            // saveDataToDB will delete and rewrite it.
                            DBHelper.db.saveOrUpdate(ceLueDetailsNodeInfoImgListBean);
                            CL.e(TAG, "保存到本地数据库");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    uploadSize++;
                    CL.e(TAG, "上传的大小:" + uploadSize + ",总大小:" + uploadTotalSize);
                    // With three images, the cache is reloaded on the third success; failures are
                    // only logged and do not increase the count.
                    if (uploadSize == uploadTotalSize) {
                        CL.e(TAG, "上传完毕之后 刷新界面");
                        loadLocalData();
                    }
                }

                @Override
                public void onError(FailedReason reason, String errorInfo) {
                    CL.e(TAG, "上传失败:" + errorInfo);
                }

                @Override
                public void onFinish() {
                    CL.e(TAG, "上传完成");
                }
            });
        }
    }

    /**
     * 上传视频
     */
    public void uploadVideo(final CelueDetailsNodeInfoVideoBean videoBean) {
        // The duration is read in milliseconds and truncated to whole seconds, e.g. "65432"
        // becomes 65. If the metadata cannot be read, duration stays 0 and the upload still goes
        // ahead.
        if (videoBean == null) return;
        int duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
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
        // The thumbnail goes in as a plain parameter, while the video itself is the body part
        // named VideoFile.
        params.addParameter("videoImg", new File(videoBean.VideoImg));
        params.addParameter("VideoDuration", duration);
        params.addParameter("NodeId", videoBean.CeLueDetailsNodeInfoItemBeanID);
        params.addBodyParameter("VideoFile", new File(videoBean.VideoUrl));
        XHttp.uploadFile(params, BaseCustomerResponse.class, new ProgressCallback<BaseCustomerResponse>() {
            @Override
            public void onLoading(int progress, long total, long current, boolean isDownloading) {
                view.updateVideoProgress(progress, videoBean, false);
            }

            @Override
            public void onSuccess(BaseCustomerResponse result) {
                if (result.Code == 0) {
                    // After a one-second delay the uploaded bean replaces the item's video rows
                    // and its local files are deleted; deleteVideo then requests the server data
                    // again.
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveVideosToDB(videoBean.CeLueDetailsNodeInfoItemBeanID, videoBean);
                            deleteVideo(videoBean);
                            Log.e(TAG, "==========视频已上传完毕========");
                        }
                    }, 1000);
                } else {
                    // A non-zero Code is routed through onError so the server message reaches the
                    // user.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Maps the failure reason to a message: the server text for a reported error, and
                // fixed texts for no network, time-out and any other failure.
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
                // Called when the request ends, with progress 0 and the done flag, so the view can
                // leave its uploading state.
                view.updateVideoProgress(0, videoBean, true);
            }
        });

    }

    /**
     * 删除此视频 可能是上传完成之后 也可能是用户当前界面删除按钮
     */
    public void deleteVideo(CelueDetailsNodeInfoVideoBean videoBean) {
        File videoFile = new File(videoBean.VideoUrl);
        if (videoFile.exists()) {
            videoFile.delete();
        }
        File thumbFile = new File(videoBean.VideoImg);
        if (thumbFile.exists()) {
            thumbFile.delete();
        }
        view.removeVideo(videoBean);
        //删除完毕之后重新加载网络数据
        loadNetData();
    }

    /**
     * Replaces every video row of the given item and user with the single bean passed in, saved as
     * type 0.
     */
    private void saveVideosToDB(int id, CelueDetailsNodeInfoVideoBean videoList) {
        long startTime = System.currentTimeMillis();
        try {
            DBHelper.db.delete(CelueDetailsNodeInfoVideoBean.class, WhereBuilder.b("CeLueDetailsNodeInfoItemBeanID", "=", id)
                    .and("userId", "=", UserHelper.getUser().id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        videoList.type = 0;
        videoList.CeLueDetailsNodeInfoItemBeanID = id;
        try {
            DBHelper.db.save(videoList);
        } catch (DbException e) {
            e.printStackTrace();
        }
        ALog.d("保存视频耗时：" + (System.currentTimeMillis() - startTime) + "ms");
    }

    @Override
    public void start() {
        loadLocalData();
        loadNetData();
    }

    @Override
    public void destroy() {

    }
}
