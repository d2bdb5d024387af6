/*
 * Shows the node items of the record chosen by setID, with each item's images and videos. The
 * cached copy in the xUtils database is shown first and then replaced with the server's copy.
 * start shows the cached rows and then fetches; a successful fetch rewrites the rows in
 * saveDataToDB and ends with loadLocalData, which rebuilds the item tree and passes it to the
 * view. Local .mp4 files in a folder per user, record and item are merged into each item's videos
 * as type 1 entries. Image and video uploads report progress to the view and, once the server
 * accepts them, update the database, delete the local files and reload.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments.myshot;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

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
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDeatilsNodeInfoDateBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoImgListBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoItemBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoResponse;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CelueDetailsNodeInfoVideoBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.UpLoadResultBean;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Every query and request filters on the current user's id and on the stored id, so setID must be
 * called before start or any load.
 */
public class MyShotPresenter extends MyShotContrat.Presenter {
    private String TAG = MyShotPresenter.class.getSimpleName();

    public MyShotPresenter(MyShotContrat.View view) {
        super(view);
        // Field initializers run before this body, so videosFile is already built; mkdirs also
        // creates any missing parent folders of the user's video folder.
        if (!videosFile.exists()) {
            videosFile.mkdirs();
        }
    }

    /**
     * Set by setID and used three ways: as fatherID in every database query, as customer_id in the
     * fetch request, and as a folder name for local videos. It stays 0 until setID is called.
     */
    private int id;

    /**
     * Progress of the current image batch, shared by all upload callbacks; uploadImgList resets
     * both, so two overlapping batches share one count.
     */
    private int uploadTotalSize = 0;
    private int uploadSize = 0;
    VideoFileFilter videoFileFilter = new VideoFileFilter();
    /**
     * Built once per presenter from the user logged in at construction, and ends with a separator.
     */
    private String videoPath = FileConfig.getVideoBasePath()
            + "crm" + File.separator + UserHelper.getUser().id + File.separator;
    private File videosFile = new File(videoPath);


    @Override
    public void setID(int id) {
        this.id = id;
    }

    @Override
    public void loadLocalData() {
        // Stays null when no row matches or the query throws, and the view then receives null.
        CeLueDeatilsNodeInfoDateBean dbCeLueDeatilsNodeInfoDateBean = null;
        try {
            dbCeLueDeatilsNodeInfoDateBean = DBHelper.db.selector(CeLueDeatilsNodeInfoDateBean.class)
                    .where("userId", "=", UserHelper.getUser().id)
                    .and("fatherID", "=", id)
                    .and("getType", "=", 0)
                    .findFirst();
            if (dbCeLueDeatilsNodeInfoDateBean != null) {
                List<CeLueDetailsNodeInfoItemBean> dbCeLueDetailsNodeInfoItemBeanList = DBHelper.db.selector(CeLueDetailsNodeInfoItemBean.class)
                        .where("userId", "=", UserHelper.getUser().id)
                        .and("fatherID", "=", id)
                        .and("getType", "=", 0)
                        .findAll();
                if (!RuleUtils.isEmptyList(dbCeLueDetailsNodeInfoItemBeanList)) {
                    for (CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean : dbCeLueDetailsNodeInfoItemBeanList) {
                        // Images are ordered by type, so rows with the lower type come first in
                        // each item's list.
                        List<CeLueDetailsNodeInfoImgListBean> ceLueDetailsNodeInfoImgListBeanList = DBHelper.db
                                .selector(CeLueDetailsNodeInfoImgListBean.class)
                                .where("userId", "=", UserHelper.getUser().id)
                                .and("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID)
                                .and("getType", "=", 0)
                                .orderBy("type")
                                .findAll();
                        if (ceLueDetailsNodeInfoImgListBeanList == null) {
                            ceLueDetailsNodeInfoImgListBeanList = new ArrayList<>();
                        }
                        ceLueDetailsNodeInfoItemBean.ImgList = ceLueDetailsNodeInfoImgListBeanList;
                        // Unlike the other queries this one has no getType filter, so every stored
                        // video row of the item and user is returned.
                        List<CelueDetailsNodeInfoVideoBean> mlist = DBHelper.db
                                .selector(CelueDetailsNodeInfoVideoBean.class)
                                .where("userId", "=", UserHelper.getUser().id)
                                .and("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID)
                                .findAll();
                        if (mlist == null) {
                            mlist = new ArrayList<>();
                        }
                        ceLueDetailsNodeInfoItemBean.Video = mlist;
                        // Local videos are read from a folder named after the item id, inside a
                        // folder named after the record id, under the user's video folder.
                        List<CelueDetailsNodeInfoVideoBean> local = getVideosFromLocal(ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID, videoPath + "/" + id + "/" + ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID);
                        if (!RuleUtils.isEmptyList(local)) {
                            // Local files are appended after the stored rows, so stored videos
                            // always come first in the list.
                            ceLueDetailsNodeInfoItemBean.Video.addAll(local);
                        }
                    }
                }
                if (dbCeLueDetailsNodeInfoItemBeanList == null) {
                    dbCeLueDetailsNodeInfoItemBeanList = new ArrayList<>();
                }
                // An item list that comes back null is replaced by an empty list, so the view gets
                // a non-null Item whenever the record row exists.
                dbCeLueDeatilsNodeInfoDateBean.Item = dbCeLueDetailsNodeInfoItemBeanList;
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            // Runs even after a DbException, so the view always refreshes, possibly with null or
            // with a bean whose children are only partly filled.
            view.refreshData(dbCeLueDeatilsNodeInfoDateBean);
        }
    }

    /**
     * Turns each .mp4 file in the folder into a video bean marked type 1 and unchecked, tied to
     * the given item id, with the file itself as the video and a .jpg of the same name as its
     * thumbnail.
     */
    private List<CelueDetailsNodeInfoVideoBean> getVideosFromLocal(int id, String path) {
        long startTime = System.currentTimeMillis();
        List<CelueDetailsNodeInfoVideoBean> dbVideos = new ArrayList<>();
        List<CelueDetailsNodeInfoVideoBean> fileVideos = new ArrayList<>();
        File videoFile = new File(path);
        // listFiles returns null when the folder is missing or is not a directory; the loop is
        // then skipped and an empty list is returned.
        File[] files = videoFile.listFiles(videoFileFilter);
        if (files != null) {
            for (File file : files) {
                CelueDetailsNodeInfoVideoBean videoBean = new CelueDetailsNodeInfoVideoBean();
                videoBean.isChecked = false;
                videoBean.type = 1;
                videoBean.CeLueDetailsNodeInfoItemBeanID = id;
                videoBean.VideoUrl = file.getAbsolutePath();
                // replace swaps every "mp4" in the path, so "/v/12/123.mp4" becomes
                // "/v/12/123.jpg"; the thumbnail is expected to sit beside the video.
                videoBean.VideoImg = file.getAbsolutePath().replace("mp4", "jpg");
                fileVideos.add(videoBean);
            }
        }
        // Reverses whatever order listFiles produced; File does not promise any order for that
        // list.
        Collections.reverse(fileVideos);
        dbVideos.addAll(fileVideos);
        Log.e(TAG, "获取视频耗时：" + (System.currentTimeMillis() - startTime) + "ms,大小为===" + dbVideos.size());
        return dbVideos;
    }

    /**
     * The match is case-sensitive, so "clip.MP4" is rejected.
     */
    static class VideoFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".mp4");
        }
    }

    @Override
    public void loadNetData() {
        // Asks the server for this record's node data, with typeId 0 and the current user's id.
        RequestParams params = new RequestParams(API.CELUEDETAILSNODEINFO);
        params.addParameter("method", "select");
        params.addParameter("customer_id", id);
        params.addParameter("typeId", 0);
        params.addParameter("user_id", UserHelper.getUser().id);
        XHttp.get(params, CeLueDetailsNodeInfoResponse.class, new RequestCallBack<CeLueDetailsNodeInfoResponse>() {
            @Override
            public void onSuccess(CeLueDetailsNodeInfoResponse result) {
                // Code 0 means success; the data is cached and the view is refreshed from the
                // cache. A null Data returns early in saveDataToDB, so nothing is refreshed.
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
     * Replaces the cached rows for this record with the server's copy. It sets the user, record
     * and getType keys on every bean, deletes the old rows, saves the new ones and then reloads
     * the view. Each database step catches its own DbException, so a failed step does not stop the
     * ones after it.
     */
    private void saveDataToDB(CeLueDeatilsNodeInfoDateBean ceLueDeatilsNodeInfoDateBean) {
        if (ceLueDeatilsNodeInfoDateBean == null) {
            return;
        }

        ceLueDeatilsNodeInfoDateBean.fatherID = id;
        ceLueDeatilsNodeInfoDateBean.userId = UserHelper.getUser().id;
        CeLueDeatilsNodeInfoDateBean dbCeLueDeatilsNodeInfoDateBean = null;
        try {
            dbCeLueDeatilsNodeInfoDateBean = DBHelper.db.selector(CeLueDeatilsNodeInfoDateBean.class)
                    .where("userId", "=", UserHelper.getUser().id)
                    .and("fatherID", "=", id)
                    .and("getType", "=", 0)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Reusing the existing primary key makes saveOrUpdate overwrite the one cached row instead
        // of adding a second row that findFirst might return.
        if (dbCeLueDeatilsNodeInfoDateBean != null) {
            ceLueDeatilsNodeInfoDateBean.ID = dbCeLueDeatilsNodeInfoDateBean.ID;
        }
        ceLueDeatilsNodeInfoDateBean.getType = 0;
        try {
            DBHelper.db.saveOrUpdate(ceLueDeatilsNodeInfoDateBean);
        } catch (DbException e) {
            e.printStackTrace();
        }


        List<CeLueDetailsNodeInfoItemBean> ceLueDetailsNodeInfoItemBeanLists = ceLueDeatilsNodeInfoDateBean.Item;
        // All item rows of this record are deleted before the new ones are saved, so items the
        // server no longer sends disappear; their image and video rows are not deleted here.
        WhereBuilder wb = WhereBuilder.b();
        wb.and("userId", "=", UserHelper.getUser().id);
        wb.and("fatherID", "=", id);
        wb.and("getType", "=", 0);
        try {
            DBHelper.db.delete(CeLueDetailsNodeInfoItemBean.class, wb);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (!RuleUtils.isEmptyList(ceLueDetailsNodeInfoItemBeanLists)) {
            for (CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean : ceLueDetailsNodeInfoItemBeanLists) {
                ceLueDetailsNodeInfoItemBean.fatherID = id;
                ceLueDetailsNodeInfoItemBean.userId = UserHelper.getUser().id;
                ceLueDetailsNodeInfoItemBean.getType = 0;
                wb = WhereBuilder.b();
                wb.and("userId", "=", UserHelper.getUser().id);
                wb.and("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID);
                // Only type 0 image rows of the item are deleted; rows with any other type stay
                // and show again in loadLocalData.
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
                        // Each server image is tied to its item and marked type 0 and getType 0,
                        // so the delete above removes it on the next fetch.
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

                List<CelueDetailsNodeInfoVideoBean> celueDetailsNodeInfoVideoBeen = ceLueDetailsNodeInfoItemBean.Video;
                if (!RuleUtils.isEmptyList(celueDetailsNodeInfoVideoBeen)) {
                    boolean hasVideoUrl = false;
                    for (CelueDetailsNodeInfoVideoBean bean : celueDetailsNodeInfoVideoBeen) {
                        bean.userId = UserHelper.getUser().id;
                        bean.isChecked = false;
                        bean.CeLueDetailsNodeInfoItemBeanID = ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID;
                        bean.type = 0;
                        //清空从本地拿过来的数据
                        try {
                            if (!TextUtils.isEmpty(bean.VideoUrl)) {
                                hasVideoUrl = true;
                                // Deletes every stored video of the item, including one saved by
                                // saveVideosToDB after an upload. The same delete runs for each
                                // bean with a URL, and after the first run it finds nothing more.
                                DBHelper.db.delete(CelueDetailsNodeInfoVideoBean.class, WhereBuilder.b("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID).and("userId", "=", UserHelper.getUser().id));
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    //保存网络获取的数据到本地
                    if (celueDetailsNodeInfoVideoBeen != null) {
                        try {
                            // The list is saved when any entry has a URL, which is when the
                            // stored videos of the item were deleted.
                            if (hasVideoUrl) {
                                DBHelper.db.saveOrUpdate(celueDetailsNodeInfoVideoBeen);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            try {
                // Items are saved after their images and videos, and only when the server sent at
                // least one item.
                DBHelper.db.saveOrUpdate(ceLueDetailsNodeInfoItemBeanLists);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // Every non-null response ends with a reload, so the view shows what was just written.
        loadLocalData();
    }

    @Override
    public void uploadImgList(final List<CeLueDetailsNodeInfoImgListBean> uploadList) {
        // An empty list sets the total to 0 and sends nothing, so the view is not reloaded.
        uploadTotalSize = uploadList.size();
        uploadSize = 0;
        for (final CeLueDetailsNodeInfoImgListBean ceLueDetailsNodeInfoImgListBean : uploadList) {
            RequestParams params = new RequestParams(API.UPLOADCELUEDETAILSNODEINFO);
            params.addParameter("method", "insert");
            // Each image is sent as one file part named image id, underscore, item id, for example
            // "35_12", read from the local ImgUrl path.
            params.addBodyParameter(ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID + "_" + ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoItemBeanID
                    , new File(ceLueDetailsNodeInfoImgListBean.ImgUrl));
            CL.e(TAG, "params==" + ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID + "_" + ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoItemBeanID);
            CL.e(TAG, "new File(ceLueDetailsNodeInfoImgListBean.ImgUrl)==" + new File(ceLueDetailsNodeInfoImgListBean.ImgUrl).toString());
            XHttp.uploadFile(params, UpLoadResultBean.class, new ProgressCallback<UpLoadResultBean>() {
                @Override
                public void onLoading(int progress, long total, long current, boolean isDownloading) {
                    CL.e(TAG, "上传对象===" + ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID + ",上传进度===" + progress);
                    view.refrshUploadProgress(progress, ceLueDetailsNodeInfoImgListBean);
                }

                @Override
                public void onSuccess(UpLoadResultBean result) {
                    // The local image is deleted only when the response holds a record.
                    if (!RuleUtils.isEmptyList(result.Data) && new File(ceLueDetailsNodeInfoImgListBean.ImgUrl).exists()) {
                        new File(ceLueDetailsNodeInfoImgListBean.ImgUrl).delete();
                        CL.e(TAG, "删除文件了");
                    }

                    if (!RuleUtils.isEmptyList(result.Data)) {
                        // Only the first returned record is used; its Id becomes the image's
                        // string id and its URLs replace the local path, so the saved row points
                        // at the server copy.
                        UpLoadResultBean.DataBean dataBean = result.Data.get(0);
                        ceLueDetailsNodeInfoImgListBean.type = 0;
                        ceLueDetailsNodeInfoImgListBean.getType = 0;
                        ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID = dataBean.Id + "";

                        ceLueDetailsNodeInfoImgListBean.ImgUrl = dataBean.ImgUrl;
                        ceLueDetailsNodeInfoImgListBean.SmallImgUrl = dataBean.SmallImgUrl;
                        try {
                            DBHelper.db.saveOrUpdate(ceLueDetailsNodeInfoImgListBean);
                            CL.e(TAG, "保存到本地数据库");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    // Every successful callback counts, even one with no records, but onError does
                    // not count. The reload therefore runs only once all uploads in the batch have
                    // succeeded; with three images it runs after the third success.
                    uploadSize++;
                    CL.e(TAG, "上传的大小:" + uploadSize + ",总大小:" + uploadTotalSize);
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
     * Uploads one local video with its thumbnail, its length in seconds and its item id. On
     * success, after a delay, it stores the bean, deletes the local files and fetches again; the
     * view gets progress updates and a final reset.
     */
    public void uploadVideo(final CelueDetailsNodeInfoVideoBean videoBean) {
        if (videoBean == null) {
            return;
        }
        int duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoBean.VideoUrl);
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds and integer division truncates, so "65432"
            // becomes 65. If reading or parsing fails, duration stays 0 and release is skipped.
            duration = (int) (Long.valueOf(durationStr) / 1000);
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams(API.CeLueDetailsNodeVideo);
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("method", "insert");
        // The thumbnail goes as a regular parameter, while the video itself is the body part named
        // VideoFile.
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
            public void onSuccess(final BaseCustomerResponse result) {
                if (result.Code == 0) {
                    // Waits 1000 ms, then caches the bean and deletes the local files; deleteVideo
                    // ends with a new fetch.
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveVideosToDB(videoBean.CeLueDetailsNodeInfoItemBeanID, videoBean);
                            deleteVideo(videoBean);
                            Log.e(TAG, "==========视频已上传完毕========");
                        }
                    }, 1000);
                } else {
                    // Routes a non-zero code into the same onError handler, so the server's
                    // message is shown to the user.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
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
                // Runs after success or failure and resets the item's progress with the done flag
                // set.
                view.updateVideoProgress(0, videoBean, true);
            }
        });
    }

    /**
     * 删除一次上传的视频视图并删除本地视频文件
     */
    public void deleteVideo(CelueDetailsNodeInfoVideoBean videoBean) {
        // Deletes the local video and its thumbnail if they exist and removes the entry from the
        // view. The fetch that follows rewrites the cache and, through saveDataToDB, refreshes the
        // view.
        File videoFile = new File(videoBean.VideoUrl);
        if (videoFile.exists()) {
            videoFile.delete();
        }
        File thumbFile = new File(videoBean.VideoImg);
        if (thumbFile.exists()) {
            thumbFile.delete();
        }
        view.removeVideo(videoBean);
        loadNetData();
    }

    /**
     * Replaces every stored video of the item and user with this single bean. The bean is marked
     * type 0, so it counts as a stored entry and not as a local file (type 1); it stays until the
     * next fetch rewrites the item's videos.
     */
    private void saveVideosToDB(int id, CelueDetailsNodeInfoVideoBean videoList) {
        long startTime = System.currentTimeMillis();
        try {
            DBHelper.db.delete(CelueDetailsNodeInfoVideoBean.class, WhereBuilder.b("CeLueDetailsNodeInfoItemBeanID", "=", id).and("userId", "=", UserHelper.getUser().id));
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
        // The cached data is shown first; the network response arrives later and triggers a second
        // refresh through saveDataToDB.
        loadLocalData();
        loadNetData();
    }

    @Override
    public void destroy() {

    }


}
