/*
 * Runs one shoot page for a single craft step, covering two areas: the step's videos and its
 * quality-check standards with their photos. Videos are MP4 files recorded into a folder built
 * from the user, JJId and stepId. They are merged with video rows cached in the database, shown
 * with the step's shooting standard, and a selected one can be uploaded and then deleted locally.
 * Standards are loaded from local storage (loadLocalData) or from the server (loadNetData) into
 * qualityCheckList. Later preview, delete, upload-queue and upload-event methods read and change
 * that shared list in place. The path field is written by openCamera, selectPhoto or notStandard
 * and is later read by handlePhoto, so one of them must run before a photo-selection result
 * arrives.
 */
package com.selleto.module.videoworksitelibrary.shootpage.newpicandvideo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.FileUtils;
import com.selleto.lib.common.utils.MP4ThumbnailUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.todo.todo_num.TodoNumBean;
import com.selleto.lib.shootcommonlibrary.todo.todo_num.TodoNumService;
import com.selleto.lib.shootcommonlibrary.worksite.QualityListResponse;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.craft_step.CraftStepHelper;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.ShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.LocalQualityCheckService;
import com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.RemoteQualityCheckService;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.LocalQualityProblemService;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_video.WorkSiteVideoResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewPicAndVideoPresenter extends NewPicAndVideoContract.Presenter {
    private String TAG = NewPicAndVideoPresenter.class.getSimpleName();
    /**
     * One filter instance shared by the constructor and getVideosFromLocal, so both scans see the
     * same set of ".mp4" files.
     */
    VideoFileFilter videoFileFilter = new VideoFileFilter();
    /**
     * Starts empty, so methods that loop over it before any load simply do nothing. loadLocalData
     * and loadNetData replace it as a whole. deleteRemotePic, deleteLocalPic and onUploadChange
     * change its image lists in place, then hand the same list back to the view.
     */
    private List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> qualityCheckList = new ArrayList<>();
    /**
     * Target folder for new images. It is null until openCamera, selectPhoto or notStandard sets
     * it, and handlePhoto compresses into whatever value was set last.
     */
    private String path;
    private String JJId;
    private String mStepId;
    private String mJjParticularsName;
    private int from;
    /**
     * Filled from the server's UserId in loadNetData, and only when the response carries
     * VideoInfo. It stays empty otherwise.
     */
    public String upUserId = "";
    ShootPageBundle shootPageBundle;
    /**
     * Step video folder. The recorder writes here and the video list is read from here.
     */
    File videosFile;

    public String getmJjParticularsName() {
        return mJjParticularsName;
    }

    public int getFrom() {
        return from;
    }

    /**
     * A null bundle only shows a message and finishes the view. No path is built and no field is
     * set.
     */
    public NewPicAndVideoPresenter(NewPicAndVideoContract.View view, ShootPageBundle shootPageBundle) {
        super(view);
        this.shootPageBundle = shootPageBundle;
        if (shootPageBundle == null) {
            view.showMsg("传入参数错误");
            view.finish();
            return;
        }
        // For example, user id 5, JJId 12 and stepId 34 give the video base path followed by
        // "5/12/34".
        String videosPath = FileConfig.getVideoBasePath()
                + UserHelper.getUser().id
                + File.separator
                + shootPageBundle.JJId
                + File.separator
                + shootPageBundle.stepId;
        videosFile = new File(videosPath);
        // Creates the folder up front, so the recorder started by getVideoPath always has an
        // existing target directory.
        videosFile.mkdirs();
        ALog.d("currentVideoPath:" + videosPath);
        // listFiles returns null when the path is not a readable directory. The loop below needs a
        // non-null array.
        if (videosFile.listFiles(videoFileFilter) == null) return;
        //每次进入生成视频缩略图
        for (File f : videosFile.listFiles(videoFileFilter)) {
            try {
                // The thumbnail path is the video path with every "mp4" replaced by "jpg", for
                // example ".../34/a.mp4" becomes ".../34/a.jpg". getVideosFromLocal and
                // isThumbnailExist use the same mapping, so a snapshot is only made for videos
                // whose thumbnail is missing.
                if (!isThumbnailExist(f))
                    MP4ThumbnailUtils.createSnapShoot(f.getAbsolutePath(), f.getAbsolutePath().replace("mp4", "jpg"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Copies the step identity that later methods use to build image folders and request
        // parameters.
        JJId = shootPageBundle.JJId;
        mStepId = shootPageBundle.stepId;
        mJjParticularsName = shootPageBundle.JJParticularsName;
        from = shootPageBundle.from;
    }


    /**
     * Rebuilds qualityCheckList from local storage only. For each standard the resulting imgList
     * is ordered as: header image (type 3, when standardImg is set), then images cached in the
     * local DB, then files found in the standard's folder (type 1). With no cached standards it
     * only shows a waiting message and leaves the view's list as it was.
     */
    public void loadLocalData() {
        qualityCheckList = LocalQualityCheckService.getQualityCheckList(shootPageBundle.stepId);
        if (RuleUtils.isEmptyList(qualityCheckList)) {
            view.showLoadMsg("无离线数据，正在请求网络数据...");
        } else {
            for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean : qualityCheckList) {

                //添加本地数据
                List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> qualityCheckImgList = LocalQualityCheckService.getQualityCheckImgList(standardBean.standardId);
                // A null result becomes an empty list, so the addAll of folder images below cannot
                // fail.
                standardBean.imgList = qualityCheckImgList == null ? new ArrayList<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean>() : qualityCheckImgList;

                List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> localImgs = scanLocalPic(standardBean.standardId);
                standardBean.imgList.addAll(localImgs);
                //添加网络数据（收放头标图片）
                if (!StringUtils.isEmpty(standardBean.standardImg)) {
                    WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean = new WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean();
                    standardImgBean.smallImgUrl = standardBean.standardImg;
                    standardImgBean.imgUrl = standardBean.standardImg;
                    standardImgBean.type = 3;
                    // The header image is put at index 0 on purpose. previewPic checks only the
                    // first entry for type 3 when working out page offsets.
                    standardBean.imgList.add(0, standardImgBean);
                }
            }
            view.refreshQualityCheckList(qualityCheckList);
        }
    }

    /**
     * Written only by scanLocalPic. It holds the id of the last standard whose folder contained at
     * least one file.
     */
    public String standardId;

    /**
     * Turns each file in the folder for this JJId, step and standard into a local image (type 1).
     * The file name is used as both imgId and name, and the absolute path is used as imgUrl.
     * onUploadChange later matches upload events by that name. A missing or unreadable folder
     * gives an empty list, never null.
     */
    private List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> scanLocalPic(String standardId) {
        File localImgs = new File(FileConfig.getQualityCheckBasePath() + "/img" + "/" + JJId + "/" + mStepId + "/" + standardId);
        File[] files = localImgs.listFiles();
        if (files != null) {
            List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> standardImgs = new ArrayList<>();
            for (File file : files) {
                WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImg = new WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean();
                standardImg.stepId = mStepId;
                standardImg.standardId = standardId;
                this.standardId = standardId;
                standardImg.type = 1;
                standardImg.imgId = file.getName();
                standardImg.imgUrl = file.getAbsolutePath();
                standardImg.name = file.getName();
                standardImgs.add(standardImg);
            }
            return standardImgs;
        }
        return new ArrayList<>();
    }

    /**
     * Videos are loaded before the standards. Both loads read only local data.
     */
    @Override
    public void start() {
        loadLocalVideos();
        loadLocalData();
    }

    @Override
    public void destroy() {

    }


    /**
     * Reads local data only. refreshVideos and loadNetData write server data into the DB first and
     * then call this method to show it.
     */
    @Override
    public void loadLocalVideos() {
        //1.获取数据
        List<WorkSiteVideoResponse.VideoBean> videos = getVideosFromLocal();
        //2.获取标准
        String shootStandard = getShootStandardFromDb();
        //3.展示
        showData(shootStandard, videos);
    }

    /**
     * Upload is enabled only if at least one video is checked. For example, with flags [false,
     * true] the button is first disabled for the first video, then enabled for the second, and the
     * loop returns.
     */
    private void showData(String shootStandard, List<WorkSiteVideoResponse.VideoBean> videos) {
        view.showStandard(shootStandard);
        view.showVideoList(videos);
        if (RuleUtils.isEmptyList(videos)) {
            //列表为空不让上传视频
            view.enableUpload(false);
        } else {
            for (WorkSiteVideoResponse.VideoBean video : videos) {
                if (video.isChecked) {
                    //至少有一个在使用中时才可以上传
                    view.enableUpload(true);
                    return;
                } else {
                    view.enableUpload(false);
                }
            }
        }
    }

    /**
     * Returns the DB rows for this step, followed by the local files. If the query throws, the DB
     * part is empty. The local files are built as unchecked type 1 entries, reversed, and the
     * first of them is then checked. For example, one DB row plus files listed as a.mp4 and b.mp4
     * gives [row, b, a] with b selected. The DB rows are never marked checked here.
     */
    private List<WorkSiteVideoResponse.VideoBean> getVideosFromLocal() {
        long begin = System.currentTimeMillis();
        List<WorkSiteVideoResponse.VideoBean> dbVideos = null;
        try {
            dbVideos = DBHelper.db.selector(WorkSiteVideoResponse.VideoBean.class)
                    .where("stepId", "=", shootPageBundle.stepId)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (dbVideos == null) dbVideos = new ArrayList<>();
        List<WorkSiteVideoResponse.VideoBean> fileVideos = new ArrayList<>();
        File[] files = videosFile.listFiles(videoFileFilter);
        if (files != null) {
            // The pending-video count is set to the number of files on disk, including zero,
            // whenever the folder can be listed.
            TodoNumService.saveWorksiteVideoNum(shootPageBundle.stepId, files.length);
            /**
             * 刷新外层
             * */
            view.setResult(Activity.RESULT_OK);

            for (File file : files) {
                WorkSiteVideoResponse.VideoBean videoBean = new WorkSiteVideoResponse.VideoBean();
                videoBean.isChecked = false;
                videoBean.type = 1;
                videoBean.videoUrl = file.getAbsolutePath();
                videoBean.videoImg = file.getAbsolutePath().replace("mp4", "jpg");
                fileVideos.add(videoBean);
            }
        }
        //数据获取完毕，做一下最后的加工 --》默认选中第一个已拍摄视频
        Collections.reverse(fileVideos);
        if (!RuleUtils.isEmptyList(fileVideos)) {
            fileVideos.get(0).isChecked = true;
        }
        dbVideos.addAll(fileVideos);
        Log.e(TAG, "获取视频耗时：" + (System.currentTimeMillis() - begin) + "ms,大小为===" + dbVideos.size());
        return dbVideos;
    }

    /**
     * Returns an empty string when the step row is missing, its standard text is empty, or the
     * query throws.
     */
    private String getShootStandardFromDb() {
        String standardShoot = "";
        try {
            WorkSiteResponse.JJListBean.CraftStepBean craft = DBHelper.db.findById(WorkSiteResponse.JJListBean.CraftStepBean.class, shootPageBundle.stepId);
            if (craft != null && !StringUtils.isEmpty(craft.videoShootStandard))
                standardShoot = craft.videoShootStandard;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return standardShoot;
    }

    /**
     * 有网模式下刷新远程视频数据
     */
    @Override
    public void refreshVideos() {
        // Asks the server for this step's videos and standard for the current user, then stores
        // them in the DB and redraws from DB plus disk.
        RequestParams params = new RequestParams(API.GET_WORK_SITE_VIDEOS);
        params.addParameter("stepId", shootPageBundle.stepId);
        params.addParameter("userId", UserHelper.getUser().id);
        XHttp.get(params, WorkSiteVideoResponse.class, new RequestCallBack<WorkSiteVideoResponse>() {
            @Override
            public void onSuccess(WorkSiteVideoResponse result) {
                if (result.status == 1) {
                    String standardStr = "";
                    // The standard items are joined with a full-width comma into the single text
                    // stored in the DB.
                    if (!RuleUtils.isEmptyList(result.standardShoot))
                        standardStr = StringUtils.listToString(result.standardShoot, '，');
                    CL.e(TAG, "视频上传完之后获取数据==" + result);
                    saveVideosToDB(standardStr, result.videoList);
                    loadLocalVideos();
                } else {
                    // A non-success status is sent to this callback's own onError as a server
                    // error, so the same dialog path is used.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg + result.status);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Only no-network, timeout and server-error reasons show a dialog. Any other
                // reason shows nothing.
                if (reason == FailedReason.NO_INTERNET) {
                    view.showLoadErrorDialog("当前无网络连接，请重试...");
                } else if (reason == FailedReason.TIME_OUT) {
                    view.showLoadErrorDialog("网络连接超时，请重试...");
                } else if (reason == FailedReason.SERVER_REPROT_ERROR) {
                    view.showLoadErrorDialog("数据获取失败，原因：“" + reason.toString() + "”。");
                }
            }

            @Override
            public void onFinish() {
                view.showMsg("");
            }
        }, API.GET_WORK_SITE_VIDEOS);
    }

    /**
     * Replaces, rather than adds to, the cached videos for the step. Each of the three steps has
     * its own try, so a failed delete does not stop the save or the standard update. An empty
     * videoList leaves the step with no cached rows.
     */
    private void saveVideosToDB(String shootStandard, List<WorkSiteVideoResponse.VideoBean> videoList) {
        long begin = System.currentTimeMillis();
        //1.删除原来的列表数据视频
        try {
            DBHelper.db.delete(WorkSiteVideoResponse.VideoBean.class, WhereBuilder.b("stepId", "=", shootPageBundle.stepId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        //2.保存表中新的视频数据
        if (!RuleUtils.isEmptyList(videoList)) {
            for (WorkSiteVideoResponse.VideoBean videoBean : videoList) {
                // The step id is stored on each row as an int, parsed from the bundle's string id.
                // This is the column getVideosFromLocal filters on.
                videoBean.stepId = StringUtils.parseInt(shootPageBundle.stepId);
            }
            try {
                DBHelper.db.save(videoList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        //3.保存缓存中的videoShootStandard
        KeyValue keyValue = new KeyValue("videoShootStandard", shootStandard);
        try {
            // Writes the standard text into every craft-step row whose stepId matches, which is
            // where getShootStandardFromDb reads it.
            DBHelper.db.update(WorkSiteResponse.JJListBean.CraftStepBean.class, WhereBuilder.b("stepId", "=", shootPageBundle.stepId), keyValue);
        } catch (DbException e) {
            e.printStackTrace();
        }
        ALog.d("保存视频耗时：" + (System.currentTimeMillis() - begin) + "ms");
    }

    @Override
    public void uploadVideo(final WorkSiteVideoResponse.VideoBean videoBean, boolean isUploadVideo) {

        // A null selection stops here with a message and sends no request.
        if (videoBean == null) {
            view.showMsg("请选择需要上传的视频");
            return;
        }
        //判断视频时长
        int duration = 0;
        String durationStr;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoBean.videoUrl);
            durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata duration is in milliseconds and is truncated to whole seconds, for
            // example "65400" becomes 65. If reading the metadata fails, duration stays 0 and the
            // upload still goes ahead.
            duration = (int) (Long.valueOf(durationStr) / 1000);
            mmr.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //start包装参数
        String UPLOAD_VIDEO = UserHelper.getUser().imgupUrl;
        RequestParams params = new RequestParams(UPLOAD_VIDEO);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("duration", duration);
        params.addParameter("UpType", "video");
        params.addParameter("videoImg", new File(videoBean.videoImg));
        // The step id is sent as the photos folder id. The video file goes in the request body and
        // the thumbnail as a file parameter.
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
                    // Success handling runs after a one-second delay. It marks the upload
                    // finished, lowers the pending count, removes the local video and thumbnail
                    // (deleteVideo also reloads the list), sets the step's video status (2), and
                    // asks the shoot page presenter to refresh its totals if one exists.
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //1.刷新页面
                            view.onUploadFinish(true);
                            //2.待办数量处理
                            reduceVideoNum();
                            deleteVideo(videoBean);
                            /**
                             * 刷新工序工艺状态，显示视频为完成状态：绿色
                             * stauts '1代表图片，2代表视频',
                             * */
                            CraftStepHelper.getInstance().updateCraftStep(shootPageBundle.stepId, 2);
                            //刷新外层
                            view.setResult(Activity.RESULT_OK);
                            Log.e(TAG, "==========视频已上传完毕========");
                            getUpLoadFile();
                            /**
                             * 刷新服务数据
                             * */
                            if (ShootPageActivity.shootPagePresenter != null) {
                                ShootPageActivity.shootPagePresenter.getNeedConfirmPhotosFolderTotal(false);
                            }
                        }
                    }, 1000);
                } else {
                    // A server status other than success goes to onError with the server message,
                    // which is then shown as is.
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
     * 开启MP4视频拍摄
     */
    @Override
    public void getVideoPath() {
        // The recorder writes into the same folder that getVideosFromLocal scans, so a new
        // recording appears on the next loadLocalVideos.
        view.startVideoRecorder(videosFile.getAbsolutePath());
    }

    @Override
    public void onItemLongClick(WorkSiteVideoResponse.VideoBean videoBean) {
        // Remote videos get no operation popup, so only local recordings can be deleted from this
        // list.
        if (videoBean.isRemote()) return;
        view.showOperationPopup(videoBean);
    }

    @Override
    public void deleteVideo(WorkSiteVideoResponse.VideoBean videoBean) {
        // Each file is deleted only if it exists. A thumbnail that was never made does not block
        // deleting the video.
        File videoFile = new File(videoBean.videoUrl);
        if (videoFile.exists()) {
            videoFile.delete();
        }
        File thumbFile = new File(videoBean.videoImg);
        if (thumbFile.exists()) {
            thumbFile.delete();
        }
        // The count is lowered before the list is reloaded. The reload resets the count to the
        // number of files still on disk.
        reduceVideoNum();
        loadLocalVideos();
    }

    @Override
    public String getShootText() {
        // Builds a spoken introduction script for the current step from the locally cached site.
        // It returns an empty string if the site or the step cannot be found. An empty shooting
        // standard is replaced by a fixed placeholder.
        WorkSiteResponse.JJListBean jjListBean = CraftStepHelper.getLocalWorkSite(StringUtils.parseInt(shootPageBundle.JJId));
        if (jjListBean == null) return "";

        String shootStandard = getShootStandardFromDb();
        if (StringUtils.isEmpty(shootStandard)) shootStandard = "[无]";
        WorkSiteResponse.JJListBean.CraftStepBean craftStepBean = null;
        //并得到下一个工序工艺对象
        int lastIndex = -1;
        WorkSiteResponse.JJListBean.CraftStepBean nextCraftBean = null;
        // The loop does not break, so if several steps share the id, the last match is used.
        for (WorkSiteResponse.JJListBean.CraftStepBean craftBean : jjListBean.craftSteps) {
            if (craftBean.stepId.equals(shootPageBundle.stepId)) {
                craftStepBean = craftBean;
                lastIndex = jjListBean.craftSteps.indexOf(craftBean);
            }
        }
        if (craftStepBean == null) return "";
        StringBuffer stringBuffer = new StringBuffer();
        String text = "\n大家好，我是"
                + jjListBean.ZUname
                + UserHelper.getUser().roleName
                + UserHelper.getUser().trueName
                + ",今天来到的是"
                + jjListBean.JJName
                + jjListBean.ownerName
                + "的雅居，本次验收的是"
                + craftStepBean.JJParticularsName
                + ",业主有唯一口碑话语权。\n"
                + "\n"
                + "本次"
                + craftStepBean.JJParticularsName
                + "拍摄重点是：\n"
                + shootStandard
                + "\n";

        stringBuffer.append(text);

        // The closing line names the following step when one exists. For example, with steps [A,
        // B, C] and current B, index 1 gives next C. With current C, index 2 is the last, so there
        // is no next step and the script ends with thanks only.
        if (jjListBean.craftSteps.size() > lastIndex + 1 && lastIndex != -1) {
            nextCraftBean = jjListBean.craftSteps.get(lastIndex + 1);
        }
        stringBuffer.append("\n"
                + craftStepBean.JJParticularsName
                + "的现场介绍到此结束，敬请关注"
                + jjListBean.ZUname
                + "装饰");
        if (nextCraftBean != null) {
            stringBuffer.append(",之后我们会对下一工艺，"
                    + nextCraftBean.JJParticularsName
                    + "进行下一个现场介绍。谢谢！");
        } else {
            stringBuffer.append("。谢谢！");
        }


        return stringBuffer.toString();

    }

    @Override
    public void cancelAllRequest() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void openCamera(int position, String[] standardIds, String[] standardIntros, String[] knowledges, int[] standardImagesNum, String PhotosName, String ParentPhotosName) {
        // Points path at the step-level folder, without a standard id. The standard ids and counts
        // are passed to the view's camera.
        path = FileConfig.getQualityCheckBasePath() + "/img" + "/"
                + JJId + "/" + mStepId;
        view.openCamera(position, path, standardIds, standardIntros, knowledges, standardImagesNum, PhotosName, ParentPhotosName);
    }

    @Override
    public void selectPhoto(String standardId) {
        // Points path at this standard's folder, ending with a separator, and creates it before
        // the selector opens. handlePhoto compresses into that folder.
        path = FileConfig.getQualityCheckBasePath() + "/img" + "/"
                + JJId + "/" + mStepId + "/" + standardId + "/";
        FileUtils.createFolder(path);
        view.openPhotoSelector();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from preview, camera or the REQUESTCODE screen (result 11 or OK) rescans local
        // data, so images added or removed elsewhere show up.
        if (resultCode == Activity.RESULT_OK && requestCode == NewPicAndVideoFragment.REQUEST_PREVIEW_ALL_PIC) {
            loadLocalData();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == NewPicAndVideoFragment.REQUESTCODE_CAMERA) {
            loadLocalData();
        }

        if (requestCode == NewPicAndVideoFragment.REQUESTCODE && resultCode == 11) {
            loadLocalData();
        }
        if (requestCode == NewPicAndVideoFragment.REQUESTCODE && resultCode == Activity.RESULT_OK) {
            loadLocalData();
        }
        if (requestCode == NewPicAndVideoFragment.REQUEST_SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
            // The selected photos come back as a list of file paths under the "photos" extra.
            // Missing data ends the handling here.
            if (data == null) return;
            handlePhoto(data.getStringArrayListExtra("photos"));
        }
    }

    /**
     * Compresses the picked files into path with the limits below, under the library's gear 4. Any
     * result file that is not already in path is copied there under a millisecond timestamp name.
     * A result already in path is kept as is. Success and failure both rescan with loadLocalData,
     * so whatever was written shows up.
     */
    private void handlePhoto(ArrayList<String> stringArrayListExtra) {
        if (RuleUtils.isEmptyList(stringArrayListExtra)) return;
        view.showLoadingDialog();
        List<File> files = new ArrayList<>();
        for (String s : stringArrayListExtra) {
            files.add(new File(s));
        }
        Luban.compress(files, new File(path))
                .putGear(4)
                .setMaxSize(100)                // limit the final image size（unit：Kb）
                .setMaxHeight(1280)             // limit image height
                .setMaxWidth(720)              // limit image width
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        if (!RuleUtils.isEmptyList(fileList)) {
                            for (File file : fileList) {
                                // The comparison is between parent directory and target folder, so
                                // only files the compressor left elsewhere are copied.
                                if (!file.getParentFile().equals(new File(path))) {
                                    File newFile = new File(path + File.separator + System.currentTimeMillis() + ".jpg");
                                    FileUtils.createFolder(path);
                                    FileUtils.copyFile(file.getAbsolutePath(), newFile.getAbsolutePath());
                                }
                            }
                        }
                        loadLocalData();
                        view.hindLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loadLocalData();
                        view.showToast("有图片不合格，请重选。");
                        view.hindLoadingDialog();
                    }
                });

    }


    public String getUpUserId() {
        return upUserId;
    }

    /**
     * 加载网络数据
     */
    @Override
    public void loadNetData() {
        // Fetches this step's standards and video info from the server. Success also updates the
        // red-envelope button, the explain text and the linked-folder view. A null VideoInfo
        // leaves the video area unchanged.
        RemoteQualityCheckService.getQualityCheckList(new RequestCallBack<QualityListResponse>() {
            @Override
            public void onSuccess(QualityListResponse result) {
                if (result.status == 1) {
                    view.showEnvelopeButton(result.IsRedEnvelope);
                    view.loadNetDataFinished(true);
                    //获取视频显示视频和标准
                    QualityListResponse.VideoInfoBean videoInfo = result.VideoInfo;
                    if (videoInfo != null) {
                        String standardStr = "";
                        upUserId = result.UserId;
                        // A positive VideoShootRecordSecond shows the top video area, and anything
                        // else hides it. A non-empty VideoUrl replaces the step's cached videos
                        // with that single remote video before the reload.
                        if (videoInfo.VideoShootRecordSecond > 0) {
                            if (!RuleUtils.isEmptyList(videoInfo.StandardShoot))
                                standardStr = StringUtils.listToString(videoInfo.StandardShoot, '，');

                            if (!TextUtils.isEmpty(videoInfo.VideoUrl)) {
                                List<WorkSiteVideoResponse.VideoBean> videoList = new ArrayList<>();
                                WorkSiteVideoResponse.VideoBean videoBean = new WorkSiteVideoResponse.VideoBean();
                                videoBean.videoImg = videoInfo.VideoImg;
                                videoBean.videoUrl = videoInfo.VideoUrl;
                                videoBean.VideoDuration = videoInfo.VideoDuration;
                                if (!TextUtils.isEmpty(mStepId)) {
                                    videoBean.stepId = Integer.parseInt(mStepId);
                                }
                                videoList.add(videoBean);
                                saveVideosToDB(standardStr, videoList);
                            }

                            view.showHeadTopVideoView();
                            loadLocalVideos();
                            // The joined standard is shown again after the reload. This covers the
                            // case where no VideoUrl came back, so saveVideosToDB did not store
                            // the text that showData displays.
                            if (standardStr != null && !TextUtils.isEmpty(standardStr))
                                view.showStandard(standardStr);
                        } else {
                            view.hindHeadTopVideoView();
                        }
                    }

                    // The local cache is refreshed with the server standards before the list below
                    // is replaced, so a later loadLocalData sees the same set.
                    LocalQualityCheckService.refreshQualityCheckList(result.standard, mStepId, JJId);
                    if (RuleUtils.isEmptyList(result.standard)) {
                        view.showLoadMsg("贵公司管理中心暂未设置质量验收标准");
                    } else {
                        qualityCheckList = result.standard;
                        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean : qualityCheckList
                        ) {
                            //添加网络数据（收放头标图片）
                            if (!StringUtils.isEmpty(standardBean.standardImg)) {
                                WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean = new WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean();
                                standardImgBean.smallImgUrl = standardBean.standardImg;
                                standardImgBean.imgUrl = standardBean.standardImg;
                                standardImgBean.type = 3;
                                // Same order rule as loadLocalData: the header image goes first
                                // and local folder files go last, after the images the server
                                // supplied.
                                standardBean.imgList.add(0, standardImgBean);
                            }
                            standardBean.imgList.addAll(scanLocalPic(standardBean.standardId));
                        }
                        view.refreshQualityCheckList(qualityCheckList);
                    }
                    view.refreshExplainText(result.Explain);
                    view.refreshQianzhiView(result.AboutPhotosFolderId, result.AboutShootType, result.AboutPhotosFolderFun, result.PhotosName, result.ParentPhotosName);

                } else {
                    // When nothing is on screen yet, the message goes in the list area. When a
                    // list is already shown, a dialog appears and the old list stays.
                    if (RuleUtils.isEmptyList(qualityCheckList)) {
                        view.showLoadMsg("数据刷新失败，请下拉重试...");
                    } else {
                        view.showLoadErrorDialog("验收标准数据加载失败，请重试...");
                    }
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                if (RuleUtils.isEmptyList(qualityCheckList)) {
                    view.showLoadMsg("数据刷新失败，请下拉重试...");
                } else {
                    view.showLoadErrorDialog("验收标准数据加载失败，请重试...");
                }
            }

            @Override
            public void onFinish() {

            }
        }, mStepId);
    }

    @Override
    public void previewPic(String mStandardId, int position) {//预览远程图
        PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean : qualityCheckList
                ) {
            // If no standard matches mStandardId, nothing returns early and the preview opens with
            // an empty bundle.
            if (standardBean.standardId.equals(mStandardId)) {
                //网络图片数量
                int netImgNum = 0;
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standardBean.imgList
                        ) {
                    // Counts remote images (type 0) wherever they appear in the list. The range
                    // arithmetic below still treats them as sitting directly after the header.
                    if (standardImgBean.type == 0) {
                        netImgNum += 1;
                        continue;
                    }
                    //点击头标图片时只预览头标图片
                    if (standardImgBean.type == 3 && position == 0) {
                        picBundle.supportDesc = false;
                        picBundle.supportVoice = false;
                        picBundle.selectPage = 0;
                        PhotoBean photoBean = new PhotoBean(standardImgBean.imgUrl, "");
                        picBundle.photos.add(photoBean);
                        view.startPreviewPic(picBundle);
                        return;
                    }
                }

                // The netImgNum entries after any header image are read as the remote images and the
                // rest as local files, so this branch depends on remote images following the header
                // image. A position inside that range previews only the remote images; any later
                // position is shifted down past them. For example, with no header image and 3
                // remote images a tap at position 4 opens local page 1.
                int headImgNum = !standardBean.imgList.isEmpty() && standardBean.imgList.get(0).type == 3 ? 1 : 0;
                if (position + 1 <= headImgNum + netImgNum) {
                    picBundle.supportDesc = false;
                    picBundle.supportVoice = false;
                    picBundle.selectPage = position - headImgNum;
                    for (int i = headImgNum; i < headImgNum + netImgNum; i++) {
                        PhotoBean photoBean = new PhotoBean(
                                standardBean.imgList.get(i).imgId,
                                standardBean.imgList.get(i).smallImgUrl,
                                standardBean.imgList.get(i).imgUrl,
                                standardBean.imgList.get(i).mp3Url,
                                "");
                        picBundle.photos.add(photoBean);
                    }
                    view.startPreviewPic(picBundle);
                    return;
                } else {
                    picBundle.selectPage = position - headImgNum - netImgNum;
                    for (int i = headImgNum + netImgNum; i < standardBean.imgList.size(); i++) {
                        PhotoBean photoBean = new PhotoBean("file://" + standardBean.imgList.get(i).imgUrl, "");
                        picBundle.photos.add(photoBean);
                    }
                    view.startPreviewPic(picBundle);
                    return;
                }

            }
        }
        view.startPreviewPic(picBundle);
    }

    @Override
    public void deleteRemotePic(String mStandardId, final String imgId) {
        view.showLoadingDialog();
        // The server delete runs first. The in-memory list and the local DB record change only
        // when the server reports success, and the server message is shown either way.
        RemoteQualityCheckService.deleteStandardPic(imgId, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    standardLoop:
                    for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean : qualityCheckList
                            ) {
                        if (standardBean.standardId.equals(mStandardId)) {
                            for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standardBean.imgList
                                    ) {
                                if (standardImgBean.imgId.equals(imgId)) {
                                    standardBean.imgList.remove(standardImgBean);
                                    LocalQualityCheckService.deleteStandardImgById(imgId);
                                    // The labeled break leaves both loops right after the removal,
                                    // so the for-each does not keep going over a list it has just
                                    // changed. The plain break after the inner loop stops at the
                                    // first matching standard even when no image matched.
                                    break standardLoop;
                                }
                            }
                            break;
                        }
                    }
                    view.refreshQualityCheckList(qualityCheckList);
                }
                view.showToast(result.msg);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("删除失败");
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });

    }

    @Override
    public void deleteLocalPic(String mStandardId, String imgId) {
        // Removes the image from memory, deletes its file and its DB record, then redraws. The
        // break right after the removal keeps the for-each from advancing over the changed list.
        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean : qualityCheckList
                ) {
            if (standardBean.standardId.equals(mStandardId)) {
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standardBean.imgList
                        ) {
                    if (standardImgBean.imgId.equals(imgId)) {
                        standardBean.imgList.remove(standardImgBean);
                        //删除图片
                        File img = new File(standardImgBean.imgUrl);
                        img.delete();
                        //删除记录
                        LocalQualityCheckService.deleteStandardImgById(imgId);
                        break;
                    }
                }
                break;
            }
        }
        view.refreshQualityCheckList(qualityCheckList);
    }


    @Override
    public void refreshUploadButton(boolean isNeedVideoUpload) {
        // The button stays enabled while a video upload is needed, even when no images are
        // pending.
        Map<String, List<File>> fileListMap = getUpLoadFile();
        if ((fileListMap == null || fileListMap.isEmpty())&&!isNeedVideoUpload) {
            view.setUploadButtonEnabled(false);
        } else {
            view.setUploadButtonEnabled(true);
        }
    }

    /**
     * Collects the checked local images (type 1) whose uploadStatus is 0 or 4, grouped by "a_"
     * plus the standard id. For example, standard 7 with two such images and one at status 5 gives
     * {"a_7": [2 files]}. Standards with nothing to send are left out, so the map can be empty. It
     * is null only when there are no standards.
     */
    private Map<String, List<File>> getUpLoadFile() {
        if (RuleUtils.isEmptyList(qualityCheckList)) return null;
        Map<String, List<File>> fileListMap = new HashMap<>();
        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standard : qualityCheckList
                ) {
            if (RuleUtils.isEmptyList(standard.imgList)) {
                Log.e("NewPicAndVideoPresenter", "-----standard--JJId=" + standard.JJId + "没有要上传的图片");
                continue;
            } else {
                List<File> fileList = new ArrayList<>();
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standard.imgList
                        ) {
                    if (standardImgBean.type == 1 && standardImgBean.isChecked
                            && (standardImgBean.uploadStatus == 0 || standardImgBean.uploadStatus == 4)
                            ) {
                        fileList.add(new File(standardImgBean.imgUrl));
                    }
                }
                if (!RuleUtils.isEmptyList(fileList)) {
                    fileListMap.put("a_" + standard.standardId, fileList);
                }
            }
        }
        return fileListMap;
    }

    @Override
    public void uploadAllPic() {
        Map<String, List<File>> fileListMap = getUpLoadFile();
        // Only a null map (no standards) stops here. An empty map still marks pictures as uploaded
        // and is passed to the service.
        if (fileListMap == null) return;
        view.picHasUpload(true);
        RemoteQualityCheckService.uploadStandardImg(fileListMap, "" + UserHelper.getUser().id, mStepId, mJjParticularsName, JJId);
    }

    /**
     * The position indexes qualityCheckList directly, so it must be a valid standard index.
     */
    @Override
    public void startQualityProblemOperation(int position) {
        QualityProblemOperationActivity.QualityProblemOperationBundle bundle = new QualityProblemOperationActivity.QualityProblemOperationBundle();
        bundle.JJId = JJId;
        bundle.JJParticularsName = mJjParticularsName;
        bundle.from = 0;
        bundle.stepId = mStepId;
        WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean = qualityCheckList.get(position);


        bundle.standardId = standardBean.standardId;
        // A positive server id opens the problem for editing with that id. A locally saved
        // problem, keyed "b_" plus the standard id, opens for editing without an id. Otherwise a
        // new problem is started with the standard's intro as its required text.
        if (standardBean.qualityProblemId > 0) {
            // 有网状态下上传成功的 返回   有id没有url
            bundle.operation = 1;
            bundle.qualityProblemId = "" + standardBean.qualityProblemId;
        } else if (LocalQualityProblemService.getQualityProblemById("b_" + standardBean.standardId) != null) {
            // 无网状态下保存的
            bundle.operation = 1;
        } else {
            // 当前没有问题，需要跳转到新增 并且强制应该添加问题描述
            bundle.operation = 0;
            bundle.problemStandard = standardBean.standardIntro;
        }
        view.startQualityProblemOperation(bundle);
    }

    @Override
    public void onUploadChange(UploadStateChangedEvent event) {
        // Matches the event to checked images by file name, the same name scanLocalPic set. It
        // copies progress and state to every match and posts a redraw for each.
        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standard : qualityCheckList
                ) {
            for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standard.imgList
                    ) {
                if (standardImgBean.isChecked && event.getUpload().getName().equals(standardImgBean.name)) {
                    standardImgBean.uploadProgress = event.getUpload().getProgress();
                    standardImgBean.uploadStatus = event.getUpload().getUploadState();
                    // State 5 turns the entry into a remote image (type 0) with the server's id
                    // and URLs and saves it locally. getUpLoadFile only picks type 1, so the image
                    // is not queued again. The step's picture status (1) is then set from a posted
                    // task.
                    if (standardImgBean.uploadStatus == 5) {
                        standardImgBean.type = 0;
                        standardImgBean.imgId = event.getUpload().getResultPhotoId();
                        standardImgBean.smallImgUrl = event.getUpload().getResultImgUrl();
                        standardImgBean.imgUrl = event.getUpload().getResultBigImg();
                        CL.e(TAG, "standardImgBean.imgId=" + standardImgBean.imgId + ",standardImgBean.smallImgUrl=" + standardImgBean.smallImgUrl);
                        standardImgBean.JJId = event.getUpload().getParams().getStringParameter("JJId");
                        standardImgBean.stepId = event.getUpload().getParams().getStringParameter("stepId");
                        standardImgBean.standardId = event.getUpload().getParams().getStringParameter("standardId");
                        LocalQualityCheckService.saveQualityCheckImgBean(standardImgBean);
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {/**
                             * 刷新工序工艺状态，显示图片为完成状态：绿色
                             * stauts '1代表图片，2代表视频',
                             * */
                                CraftStepHelper.getInstance().updateCraftStep(mStepId, 1);
                                view.setResult(Activity.RESULT_OK);
                            }
                        });
                    }
                    x.task().post(new Runnable() {
                        @Override
                        public void run() {
                            view.refreshQualityCheckList(qualityCheckList);
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean isUploading() {
        // States 2 and 3 count as uploading. Any single image in either state makes this return
        // true.
        if (qualityCheckList == null) return false;
        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standard : qualityCheckList
                ) {
            if (RuleUtils.isEmptyList(standard.imgList)) {
                continue;
            } else {
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standard.imgList
                        ) {
                    if (standardImgBean.uploadStatus == 3
                            || standardImgBean.uploadStatus == 2) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void notStandard(AssetManager assets, String standardId, int photoNum) {
        // Copies the bundled placeholder image photoNum times into the standard's folder under
        // timestamp names, rescanning after each copy. A failed copy shows a toast and the loop
        // goes on. Zero or a negative count does nothing.
        if (photoNum > 0) {
            for (int i = 0; i < photoNum; i++) {
                String fileName = System.currentTimeMillis() + "vwl_not_standard" + ".jpeg";
                path = FileConfig.getQualityCheckBasePath() + "/img" + "/"
                        + JJId + "/" + mStepId + "/" + standardId + "/";
                FileUtils.createFolder(path);
                if (FileUtils.copyFileFromAssets(assets, "vwl_not_standard.jpeg", path, fileName)) {
                    loadLocalData();
                } else {
                    view.showToast("操作失败");
                }
            }
        }
    }

    @Override
    public void previewPic(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> mDatas, int position) {

        // A position past the end of the list does nothing.
        if (mDatas.size() <= position) return;
        PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
        picBundle.supportDesc = false;
        picBundle.supportVoice = false;
        // Only entries of the tapped entry's type are previewed together. For example, with
        // [header(3), r1(0), r2(0), l1(1)], tapping index 2 gives [r1, r2] and page 1.
        int type = mDatas.get(position).type;
        List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> resultImgList = new ArrayList<>();
        //过滤数据
        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean mData : mDatas
                ) {
            if (mData.type == type)
                resultImgList.add(mData);
        }
        String selectImag = mDatas.get(position).imgUrl;
        //填充数据
        for (int i = 0; i < resultImgList.size(); i++) {
            WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean = resultImgList.get(i);
            // The page is found by matching imgUrl. If several entries share the URL, the last one
            // wins. If none matches, the bundle's default page is used.
            if (standardImgBean.imgUrl.equals(selectImag))
                picBundle.selectPage = i;
            switch (type) {
                case 0: {
                    PhotoBean photoBean = new PhotoBean(
                            standardImgBean.imgId,
                            standardImgBean.smallImgUrl,
                            standardImgBean.imgUrl,
                            standardImgBean.mp3Url,
                            "");
                    picBundle.photos.add(photoBean);
                }
                break;
                case 1: {
                    PhotoBean photoBean = new PhotoBean("file://" + standardImgBean.imgUrl, "");
                    picBundle.photos.add(photoBean);
                }
                break;
                case 3: {
                    PhotoBean photoBean = new PhotoBean(standardImgBean.imgUrl, "");
                    picBundle.photos.add(photoBean);
                }
                break;
                default:
                    break;
            }
        }
        //防止点出数组越界
        if (RuleUtils.isEmptyList(picBundle.photos)) return;
        view.startPreviewPic(picBundle);
    }

    /**
     * Lowers the stored pending-video count by one through the bean's own field. Nothing changes
     * when the step has no stored count. The view result is set either way.
     */
    private void reduceVideoNum() {
        TodoNumBean todoBean = TodoNumService.getTodoNumByStepId(shootPageBundle.stepId);
        if (todoBean != null) {
            TodoNumService.saveWorksiteVideoNum(shootPageBundle.stepId, --todoBean.worksiteVideoNum);
        }

        /**
         * 刷新外层
         * */
        view.setResult(Activity.RESULT_OK);
    }

    /**
     * Uses the same "mp4" to "jpg" replacement as the constructor and getVideosFromLocal, so all
     * three agree on the thumbnail path.
     */
    private boolean isThumbnailExist(File f) {
        return new File(f.getAbsolutePath().replace("mp4", "jpg")).exists();
    }

    static class VideoFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String filename) {
            // The check is case-sensitive, so a name ending in ".MP4" is not treated as a video.
            if (filename.endsWith(".mp4")) return true;
            return false;
        }
    }

    public void setShowHome(String standardId, String isQualified) {
        // Sends the standard id and the qualified flag as given. The loading dialog is closed in
        // onFinish whatever the outcome.
        RequestParams params = new RequestParams(API.SET_SHOWHOME_EXAMINE);
        params.addParameter("standardId", standardId);
        params.addParameter("isQualified", isQualified);
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    view.showToast("设置成功");
                } else {
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    public void explainRequest(String explain) {
        // Saves the explain text against the step's photos folder. Success shows nothing, and only
        // a failure status or a request error shows a message.
        RequestParams params = new RequestParams(API.UpdatePhotosFolderExplain);
        params.addParameter("photosFolderId", mStepId);
        params.addParameter("explain", explain);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status != 1) {
                    view.showMsg(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMsg(errorInfo);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
