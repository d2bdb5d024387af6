/*
 * Presenter for an after-sale problem screen that keeps photos in three groups (survey, budget and
 * rectify), indexed 0, 1 and 2 by the "time" argument. It fetches the record from the server,
 * appends photos still held in local folders under path/<group>, and hands each group's list to
 * the view. New photos come back through onActivityResult from the camera, or from the gallery;
 * gallery picks are compressed into the group folder and the group is rescanned. Submitting posts
 * the text fields and queues every pending local photo with the photo upload controller.
 * onUploadChange then matches upload events to list entries by file name. initVariable must run
 * first, since it sets path and a non-null afterSalesBean for the other methods.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.aftersaleproblem;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.FileUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.lib.uploadservice.model.PhotoUpload;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.service.UploadPicService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class AfterSaleProblemPresenter extends AfterSaleProblemContract.Presenter {
    /**
     * The record on screen. In each group's Imglist, entries with type 1 are local files and other
     * entries are shown by URL. A fetch that returns status 1 or 2 replaces it.
     */
    private AfterSaleProblemResponse.AfterSalesBean afterSalesBean;
    private String TAG = AfterSaleProblemPresenter.class.getSimpleName();
    private int from;
    public int time;
    /**
     * Root folder for local photos. Each group keeps its files in a subfolder named by its index,
     * such as path/0, path/1 or path/2.
     */
    private String path;
    private int state = 0;
    private String standard = "";
    private String afterSaleProblemId;
    private String JJId;
    private String stepId = "0";
    private int AfterSalesId;
    /**
     * Group index (0, 1 or 2) saved by startChoicePhoto. handlePhoto and refreshLocalPhoto use it
     * to pick the folder and list for the gallery result.
     */
    private int selectWhat;
    /**
     * Counts upload events with state 5 across all groups. It is compared with
     * AllNeedUploadPicCount to decide when to show the completion toast.
     */
    private int uploadSuccessPicCount = 0;
    /**
     * Static because the static uploadStandardImg increments it, once per queued file. Being
     * static, it is shared by every presenter instance.
     */
    private static int AllNeedUploadPicCount = 0;

    public AfterSaleProblemPresenter(AfterSaleProblemContract.View view) {
        super(view);
    }

    @Override
    public void getAfterSaleProblem(String photosFolderId) {
        // A null or blank id returns at once, with no request and no loading dialog.
        if (photosFolderId == null || "".equals(photosFolderId)) {
            return;
        }
        RequestParams params = new RequestParams(API.GET_AFTER_SALES_IMG);
        params.addParameter("photosFolderId", photosFolderId);
        view.showLoadingDialog();
        Log.e(TAG, "获取售后照片的接口===" + params.toString());
        XHttp.get(params, AfterSaleProblemResponse.class, new RequestCallBack<AfterSaleProblemResponse>() {
            @Override
            public void onSuccess(AfterSaleProblemResponse result) {
                // Status 1 carries data, and temp() appends local photos before the view
                // refreshes, so server and local entries show together. Status 2 is treated as no
                // record yet, and an empty bean replaces the current one. Any other status keeps
                // the previous bean and only shows the message.
                if (result.status == 1) {
                    afterSalesBean = result.datas;
                    CL.e(TAG, "获取售后拍摄数据  afterSalesBean 的===");
                    temp();
                    view.refreshDate(afterSalesBean);
                } else if (result.status == 2) {
                    afterSalesBean = new AfterSaleProblemResponse.AfterSalesBean();
                    view.refreshDate(new AfterSaleProblemResponse.AfterSalesBean());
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
                // Runs after both success and error, so the dialog shown before the request is
                // always hidden.
                view.hindLoadingDialog();
            }
        }, API.GET_AFTER_SALES_IMG);
    }

    @Override
    public void initVariable(AFShootActivity.ShootPageBundle shootPageBundle) {
        // The fields come from the page bundle. stepId also serves as the photosFolderId for the
        // fetch.
        JJId = shootPageBundle.JJId;
        stepId = shootPageBundle.stepId;
        AfterSalesId = shootPageBundle.AfterSalesId;
        // With JJId "J1" and stepId "5", path ends in J1/5, and budget photos (group 1) live in
        // J1/5/1.
        path = FileConfig.getAfterSaleImagePath() + File.separator + JJId + File.separator + stepId;
        // A fresh bean is set before the fetch, so afterSalesBean is not null even when the fetch
        // fails or returns an unhandled status.
        afterSalesBean = new AfterSaleProblemResponse.AfterSalesBean();
        getAfterSaleProblem(stepId);
    }

    /**
     * Appends each group's local files to the lists that have just come from the server. It runs
     * on every status-1 response, and each such response brings a new bean, so local files are not
     * added twice to the same lists.
     */
    public void temp() {
        // The fallback path is used only when initVariable has not set path. It adds AfterSalesId
        // as one more folder level.
        if (StringUtils.isEmpty(path)) {
            path = FileConfig.getQualityProblemBasePath() + "/" + JJId + "/" + stepId + "/" + AfterSalesId;
        }
        afterSalesBean.Survey.Imglist.addAll(scanLocalPic(0));
        afterSalesBean.Budget.Imglist.addAll(scanLocalPic(1));
        afterSalesBean.Rectify.Imglist.addAll(scanLocalPic(2));
        CL.e(TAG, "===将图片加到了数组中===");
    }

    @Override
    public void initView() {
        // Does nothing until a bean exists, which is before initVariable has run.
        if (afterSalesBean == null) {
            return;
        }
        view.refreshBeforeImages(afterSalesBean.Survey.Imglist);
        view.refreshAfterImages(afterSalesBean.Budget.Imglist);
        view.refreshRectificationImages(afterSalesBean.Rectify.Imglist);
        view.setIntro(afterSalesBean.Intro);
        view.setUsername(afterSalesBean.Responsible);
        view.setRectificationDays(afterSalesBean.RectifyDay);
        view.setAv_afterSalesAmount(afterSalesBean.Price);
        view.setShootingUserName(afterSalesBean.Survey.UserNickName, afterSalesBean.Budget.UserNickName, afterSalesBean.Rectify.UserNickName);
        view.setShootingCreateDate(afterSalesBean.Survey.CreateDate, afterSalesBean.Budget.CreateDate, afterSalesBean.Rectify.CreateDate);
        view.setStatusProgress(afterSalesBean.StrStatus);
    }

    @Override
    public void refreshData() {

    }

    /**
     * 提交数据，上传照片，上传文字
     */
    @Override
    public void submitData(boolean connected) {
        // The edited fields are copied from the view into the bean first. The content post and the
        // upload keys then use what the user just entered.
        afterSalesBean.RectifyDay = view.getRectificationDay();
        afterSalesBean.Intro = view.getIntro();
        afterSalesBean.Responsible = view.getUserName();
        afterSalesBean.Price = view.getAfterSalesAmount();
        afterSalesBean.StrStatus = view.getStatusProgress();
        // Both this call and uploadAllPic start asynchronous work, and neither waits for the other
        // to finish.
        uploadAfterSalesContent(UserHelper.getUser().id + "", afterSalesBean.AfterSalesId + "", afterSalesBean.Price, afterSalesBean.Intro, afterSalesBean.RectifyDay + "", afterSalesBean.Responsible, afterSalesBean.StrStatus);
        uploadAllPic();
    }

    /**
     * Queues the pending local files of every group. The map key of each group becomes both the
     * multipart field name and the "type" parameter of its uploads.
     */
    public void uploadAllPic() {
        Map<String, List<File>> fileMap = getUpLoadFile();//获取三个分组中所有未上传的照片
        if (fileMap != null) {
            AfterSaleProblemPresenter.uploadStandardImg(fileMap, UserHelper.getUser().id + "", afterSalesBean.AfterSalesId + "");
        }
    }

    /**
     * Maps a group key to the files that still need uploading. A group with no pending file gets
     * no key, so a fully uploaded record yields an empty map and queues nothing. The keys
     * "Survey", "budget" and "rectify" are sent to the server with exactly this casing.
     */
    private Map<String, List<File>> getUpLoadFile() {
        Map<String, List<File>> fileMap = new HashMap<>();
        //勘察组取出该组内未上传的文件
        if (!RuleUtils.isEmptyList(afterSalesBean.Survey.Imglist)) {
            List<File> files = new ArrayList<>();
            for (AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg standard : afterSalesBean.Survey.Imglist) {
                // type 1 marks a local file that is not yet uploaded. It is set by scanLocalPic
                // and onActivityResult and is cleared to 0 in onUploadChange. Upload states 2 and
                // 3 (queued, uploading) are skipped, so a second submit does not queue it again.
                if (standard.type == 1 && (standard.uploadStatus == 0 || standard.uploadStatus == 4)) {
                    files.add(new File(standard.ImgUrl));
                }
            }
            if (!RuleUtils.isEmptyList(files)) {
                fileMap.put("Survey", files);
            }
        }

        //预算组
        if (!RuleUtils.isEmptyList(afterSalesBean.Budget.Imglist)) {
            // Uses the same pending filter as the survey group.
            List<File> files = new ArrayList<>();
            for (AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg standard : afterSalesBean.Budget.Imglist) {
                if (standard.type == 1 && (standard.uploadStatus == 0 || standard.uploadStatus == 4)) {
                    files.add(new File(standard.ImgUrl));
                }
            }
            if (!RuleUtils.isEmptyList(files)) {
                fileMap.put("budget", files);
            }
        }

        //整改组
        if (!RuleUtils.isEmptyList(afterSalesBean.Rectify.Imglist)) {
            // Uses the same pending filter as the survey group.
            List<File> files = new ArrayList<>();
            for (AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg standard : afterSalesBean.Rectify.Imglist) {
                if (standard.type == 1 && (standard.uploadStatus == 0 || standard.uploadStatus == 4)) {
                    files.add(new File(standard.ImgUrl));
                }
            }
            if (!RuleUtils.isEmptyList(files)) {
                fileMap.put("rectify", files);
            }
        }
        return fileMap;
    }

    @Override
    public void startCamera(int time) {
        // Camera output goes to the group folder. For example, time 2 writes to path/2 for the
        // rectify group. The group index is also passed as a string.
        view.startCamera(path + "/" + time, "" + time, "");
    }

    @Override
    public void startChoicePhoto(int time) {
        // Only one gallery pick can be pending at a time. A second call overwrites selectWhat
        // before the first result has been handled.
        selectWhat = time;
        view.startChoicePhoto();
    }

    @Override
    public void onUploadChange(UploadStateChangedEvent event) {
        // Finds the matching entry by file name in all three groups. uploadStandardImg names each
        // upload with file.getName(), and scanLocalPic and onActivityResult set img.name the same
        // way, so these names line up.
        Log.e(TAG, "正在更新视频进度，状态" + event.getUpload().getUploadState());
        if (!RuleUtils.isEmptyList(afterSalesBean.Survey.Imglist)) {
            for (AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg standardImgBean : afterSalesBean.Survey.Imglist) {
                if (event.getUpload().getName().equals(standardImgBean.name)) {
                    standardImgBean.uploadProgress = event.getUpload().getProgress();
                    standardImgBean.uploadStatus = event.getUpload().getUploadState();
                    // State 5 marks a finished upload. The entry becomes type 0 and takes the
                    // server's id and URLs, so getUpLoadFile no longer picks it and the preview
                    // shows it by URL.
                    if (standardImgBean.uploadStatus == 5) {
                        standardImgBean.type = 0;
                        standardImgBean.ImgId = event.getUpload().getResultPhotoId();
                        standardImgBean.SmallImgUrl = event.getUpload().getResultImgUrl();
                        standardImgBean.ImgUrl = event.getUpload().getResultBigImg();
                        uploadSuccessPicCount++;
                    }
                }
            }
        }
        if (!RuleUtils.isEmptyList(afterSalesBean.Budget.Imglist)) {
            for (AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg standardImgBean : afterSalesBean.Budget.Imglist) {
                if (event.getUpload().getName().equals(standardImgBean.name)) {
                    standardImgBean.uploadProgress = event.getUpload().getProgress();
                    standardImgBean.uploadStatus = event.getUpload().getUploadState();
                    if (standardImgBean.uploadStatus == 5) {
                        standardImgBean.type = 0;
                        standardImgBean.ImgId = event.getUpload().getResultPhotoId();
                        standardImgBean.SmallImgUrl = event.getUpload().getResultImgUrl();
                        standardImgBean.ImgUrl = event.getUpload().getResultBigImg();
                        uploadSuccessPicCount++;
                    }
                }
            }
        }
        if (!RuleUtils.isEmptyList(afterSalesBean.Rectify.Imglist)) {
            for (AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg standardImgBean : afterSalesBean.Rectify.Imglist) {
                if (event.getUpload().getName().equals(standardImgBean.name)) {
                    standardImgBean.uploadProgress = event.getUpload().getProgress();
                    standardImgBean.uploadStatus = event.getUpload().getUploadState();
                    if (standardImgBean.uploadStatus == 5) {
                        standardImgBean.type = 0;
                        standardImgBean.ImgId = event.getUpload().getResultPhotoId();
                        standardImgBean.SmallImgUrl = event.getUpload().getResultImgUrl();
                        standardImgBean.ImgUrl = event.getUpload().getResultBigImg();
                        uploadSuccessPicCount++;
                    }
                }
            }
        }
        // x.task().post runs the refresh on the main thread, where the view's widgets must be
        // updated.
        x.task().post(new Runnable() {
            @Override
            public void run() {
                view.refreshBeforeImages(afterSalesBean.Survey.Imglist);
                view.refreshAfterImages(afterSalesBean.Budget.Imglist);
                view.refreshRectificationImages(afterSalesBean.Rectify.Imglist);
            }
        });
        // Compares the success count with the static total. For example, after 3 files are queued,
        // the toast appears when the third state-5 event arrives.
        if (uploadSuccessPicCount == AllNeedUploadPicCount) {
            view.showToast("全部上传完成！");
        }
    }

    @Override
    public void startPreviewPic(int position, int time) {
        // Builds the preview list from the chosen group in list order, so position points to the
        // same photo in the preview.
        PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
        boolean hasdesc = false;
        // When the view has a description, the same text is attached to every photo in the
        // preview.
        if (view.getDesc() != null && !view.getDesc().equals("")) {
            hasdesc = true;
        }
        List<AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg> imgs;
        // Any time value other than 0 or 1 falls through to the rectify group.
        if (time == 0) {
            imgs = afterSalesBean.Survey.Imglist;
        } else if (time == 1) {
            imgs = afterSalesBean.Budget.Imglist;
        } else {
            imgs = afterSalesBean.Rectify.Imglist;
        }
        for (AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg img : imgs) {
            if (img.type == 1) {
                PhotoBean bean = new PhotoBean("file://" + img.ImgUrl, "");
                if (hasdesc) {
                    img.ImgUrl.equals(view.getDesc());
                    bean.desc = view.getDesc();
                }
                picBundle.photos.add(bean);
            } else {
                PhotoBean bean = new PhotoBean(img.ImgUrl, "");
                if (hasdesc) {
                    img.ImgUrl.equals(view.getDesc());
                    bean.desc = view.getDesc();
                }
                picBundle.photos.add(bean);
            }
        }
        picBundle.selectPage = position;
        picBundle.supportDesc = true;
        view.startPicPreview(picBundle, "" + time);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    // 扫描本地图片
    public List<AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg> scanLocalPic(int time) {
        // mkdirs creates the group folder for a new step, so listFiles returns an empty array and
        // the scan yields an empty list. The null check still covers a failed mkdirs or an I/O
        // error.
        File dir = new File(path + "/" + time);
        dir.mkdirs();
        List<AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg> imgs = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            // Every file becomes a type 1 entry whose id and name are its file name, which is the
            // same name later used to match upload events. File.listFiles does not guarantee any
            // order.
            for (File file : files) {
                AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg img = new AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg();
                img.ImgId = file.getName();
                img.name = file.getName();
                img.time = time;
                img.ImgUrl = file.getAbsolutePath();
                img.type = 1;
                imgs.add(img);
            }
        }
        return imgs;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CL.e(TAG, "===onActivityResult===");
        // Camera result: the "option1" extra is parsed as the group index, and any value other
        // than 0 or 1 adds the photos to the rectify group. Entries are built the same way as in
        // scanLocalPic.
        if (requestCode == AfterSaleProblemFragment.REQUESTCODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> files = data.getExtras().getStringArrayList("resultfile");
            String time = data.getExtras().getString("option1");
            List<AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg> imgs = new ArrayList<>();
            for (String file : files) {
                File f = new File(file);
                AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg img = new AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg();
                img.ImgId = f.getName();
                img.name = f.getName();
                img.time = Integer.parseInt(time);
                img.ImgUrl = f.getAbsolutePath();
                img.type = 1;
                imgs.add(img);
            }
            if (Integer.parseInt(time) == 0) {
                afterSalesBean.Survey.Imglist.addAll(imgs);
                view.refreshBeforeImages(afterSalesBean.Survey.Imglist);
            } else if (Integer.parseInt(time) == 1) {
                afterSalesBean.Budget.Imglist.addAll(imgs);
                view.refreshAfterImages(afterSalesBean.Budget.Imglist);
            } else {
                afterSalesBean.Rectify.Imglist.addAll(imgs);
                view.refreshRectificationImages(afterSalesBean.Rectify.Imglist);
            }
        }
        // 选择图片
        if (requestCode == AfterSaleProblemFragment.REQUEST_SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            ArrayList<String> photoPaths = data.getStringArrayListExtra("photos");
            handlePhoto(photoPaths);
        }
        // Result code 406 on the camera request carries a standard text for the view.
        if (requestCode == AfterSaleProblemFragment.REQUESTCODE && resultCode == 406) {
            view.setStandard(data.getStringExtra("standard"));
        }
        // Request code 0 returns a chosen person. The ID is 0 when the extra is missing.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            int userId = data.getIntExtra("ID", 0);
            String userName = data.getStringExtra("NAME");
            view.setFinePerson(userId, userName);
        }
        // Runs after every result, whether or not any branch matched, so the fragment is told to
        // update each time.
        AfterSaleProblemFragment.intence.setUpdate();
    }

    /**
     * 从本地选择的照片的处理：
     * 压缩后存储到相应的路径中
     *
     * @param photoPaths 图片选择库返回的照片路径集合
     */
    private void handlePhoto(ArrayList<String> photoPaths) {
        // An empty or null list returns before the loading dialog is shown.
        if (RuleUtils.isEmptyList(photoPaths)) return;
        view.showLoadingDialog();
        List<File> files = new ArrayList<>();
        for (String s : photoPaths) {
            files.add(new File(s));
        }
        // This local path hides the field. It is the group folder, for example path/1 when
        // selectWhat is 1.
        String path = this.path + File.separator + selectWhat;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Luban compresses with gear 4, a maximum size of 100 and a maximum of 720 wide by 1280
        // high, and writes its output to the group folder.
        Luban.compress(files, new File(path))
                .putGear(4).setMaxSize(100).setMaxHeight(1280).setMaxWidth(720)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        if (!RuleUtils.isEmptyList(fileList)) {
                            for (int i = 0; i < fileList.size(); i++) {
                                File file = fileList.get(i);
                                // 压缩结果不在目标目录时复制过去
                                if (!file.getParentFile().equals(new File(path))) {
                                    // The copy is named by the current time in milliseconds plus
                                    // ".jpg" and placed in the group folder.
                                    File newFile = new File(path + File.separator + System.currentTimeMillis() + ".jpg");
                                    FileUtils.createFolder(path);
                                    FileUtils.copyFile(file.getAbsolutePath(), newFile.getAbsolutePath());
                                    fileList.set(i, newFile);
                                }
                            }
                        }
                        // The group is rebuilt by rescanning the folder, so the display follows
                        // what is on disk rather than fileList.
                        refreshLocalPhoto();
                        view.hindLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The folder is rescanned on error too, so any files that did reach it
                        // still appear.
                        refreshLocalPhoto();
                        view.showToast("请选择合格的图片重试。");
                        view.hindLoadingDialog();
                    }
                });
    }

    /**
     * 移除当前分组中的本地图片，重新扫描本地目录后刷新该分组
     */
    private void refreshLocalPhoto() {
        // All type 1 entries are removed before the rescan, because scanLocalPic lists every file
        // in the folder again and would otherwise add duplicates. Server entries keep their
        // places, and local entries move to the end as new objects with fresh upload state.
        if (selectWhat == 0) {
            // Removing through the iterator avoids the ConcurrentModificationException that a
            // for-each removal would throw.
            Iterator<AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg> it = afterSalesBean.Survey.Imglist.iterator();
            while (it.hasNext()) {
                AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg image = it.next();
                if (image.type == 1) {
                    it.remove();
                }
            }
            afterSalesBean.Survey.Imglist.addAll(scanLocalPic(selectWhat));
            view.refreshBeforeImages(afterSalesBean.Survey.Imglist);
        } else if (selectWhat == 1) {
            Iterator<AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg> it = afterSalesBean.Budget.Imglist.iterator();
            while (it.hasNext()) {
                AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg image = it.next();
                if (image.type == 1) {
                    it.remove();
                }
            }
            afterSalesBean.Budget.Imglist.addAll(scanLocalPic(selectWhat));
            view.refreshAfterImages(afterSalesBean.Budget.Imglist);
        } else {
            Iterator<AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg> it = afterSalesBean.Rectify.Imglist.iterator();
            while (it.hasNext()) {
                AfterSaleProblemResponse.AfterSalesBean.AfterSelsProblemRole.AfterSelsProblemImg image = it.next();
                if (image.type == 1) {
                    it.remove();
                }
            }
            afterSalesBean.Rectify.Imglist.addAll(scanLocalPic(selectWhat));
            view.refreshRectificationImages(afterSalesBean.Rectify.Imglist);
        }
    }

    /**
     * Creates one PhotoUpload per file and adds it to the shared photo controller, which runs it
     * through UploadPicService. Each file is sent as a body part named by its group key, together
     * with UpType "aftersale", the user id and the record id.
     */
    public static void uploadStandardImg(Map<String, List<File>> fileMap, String userId, String afterSalesId) {
        for (Map.Entry<String, List<File>> stringListEntry : fileMap.entrySet()) {
            for (File file : stringListEntry.getValue()) {
                // Counted before queuing. For example, two survey files and one rectify file add
                // 3.
                AllNeedUploadPicCount++;
                // Uses the user's own upload URL, or API.URL_UPLOAD_STANDARD_PIC when that URL is
                // null or empty.
                String UPLOAD_STANDARD_PIC = UserHelper.getUser().imgupUrl;
                if (UPLOAD_STANDARD_PIC == null || "".equals(UPLOAD_STANDARD_PIC)) {
                    UPLOAD_STANDARD_PIC = API.URL_UPLOAD_STANDARD_PIC;
                }
                RequestParams params = new RequestParams(UPLOAD_STANDARD_PIC);
                params.addParameter("UpType", "aftersale");
                params.addBodyParameter("UserId", userId);
                params.addParameter("afterSalesId", afterSalesId);
                params.addBodyParameter(stringListEntry.getKey(), file);
                params.addParameter("type", stringListEntry.getKey());
                PhotoUpload photoUpload = new PhotoUpload();
                photoUpload.setParams(params);
                photoUpload.setNeedDelete(true);
                // The upload is named after the file, which is the key onUploadChange uses to find
                // its list entry.
                photoUpload.setName(file.getName());
                VWLHelper.getmPhotoController().addUpload(photoUpload, UploadPicService.class);
            }
        }
    }

    public void uploadAfterSalesContent(String userId, String afterSalesId, int Price, String Intro,
                                        String RectifyDay, String Responsible, String StrStatus) {
        // Posts the text fields to the same endpoint as the photos, with UpType "aftersale" and no
        // file part. The URL is chosen the same way as in uploadStandardImg.
        String UPLOAD_STANDARD_PIC = UserHelper.getUser().imgupUrl;
        if (UPLOAD_STANDARD_PIC == null || "".equals(UPLOAD_STANDARD_PIC)) {
            UPLOAD_STANDARD_PIC = API.URL_UPLOAD_STANDARD_PIC;
        }
        view.showLoadingDialog();
        RequestParams params = new RequestParams(UPLOAD_STANDARD_PIC);
        params.addParameter("UpType", "aftersale");
        params.addParameter("UserId", userId);
        params.addParameter("afterSalesId", afterSalesId);
        params.addParameter("Price", Price);
        params.addParameter("Intro", Intro);
        params.addParameter("RectifyDay", RectifyDay);
        params.addParameter("Responsible", Responsible);
        params.addParameter("StrStatus", StrStatus);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result != null) {
                    int status = result.status;
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
            }

            @Override
            public void onFinish() {
                // Hides the dialog shown above, whatever the outcome of the request.
                view.hindLoadingDialog();
            }
        });
    }
}
