/*
 * Presenter for the quality-check screen of one craft step. It builds a list of acceptance
 * standards, each with its images, from the local cache (loadLocalData) or the server
 * (loadNetData), and appends photos found on disk under base/img/JJId/stepId/standardId. It then
 * drives preview, deletion, compression of picked photos, marking standards as unqualified, and
 * upload. initVariable must run before start or any loading, because every cache lookup and folder
 * path uses JJId and mStepId. The methods share qualityCheckList and the path field, and upload
 * events rewrite qualityCheckList entries in place through onUploadChange.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualitycheck;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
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
import com.selleto.lib.shootcommonlibrary.worksite.QualityListResponse;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.craft_step.CraftStepHelper;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.ShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.LocalQualityProblemService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class QualityCheckPresenter extends QualityCheckContract.Presenter {
    /**
     * Used as the log tag when onUploadChange records the ids returned for a finished upload.
     */
    private String TAG = QualityCheckPresenter.class.getSimpleName();
    /**
     * Standards currently on screen. loadLocalData and loadNetData replace it, while the delete
     * methods and onUploadChange change its image lists in place. It starts empty, so the loops in
     * the other methods have a list to walk before any load has run.
     */
    private List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> qualityCheckList = new ArrayList<>();
    /**
     * Target folder last set by openCamera, selectPhoto or notStandard. handlePhoto compresses
     * into it, so selectPhoto must have run for the right standard before the picker result comes
     * back.
     */
    private String path;
    private int photoNum;
    private int from;
    private String JJId;
    private String mStepId;
    private String mJjParticularsName;
    /**
     * Set by scanLocalPic for every file it finds. After a load it holds the id of the last
     * scanned standard whose folder had at least one file.
     */
    public String standardId;


    public int getFrom() {
        return from;
    }

    public String getmJjParticularsName() {
        return mJjParticularsName;
    }

    /**
     * The view used throughout this class is the one handed to the base contract presenter here.
     */
    public QualityCheckPresenter(QualityCheckContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        // The message stays up only when the cache is empty, because loadLocalData then replaces
        // it with the "no offline data" message and the screen waits for loadNetData.
        view.showLoadMsg("正在加载...");
        loadLocalData();
    }

    @Override
    public void destroy() {
    }

    public void loadLocalData() {
        // Cached standards are looked up by step id, so initVariable must already have set
        // mStepId.
        qualityCheckList = LocalQualityCheckService.getQualityCheckList(mStepId);
        CL.e("loadLocalData", "获取本地缓存数据时mStepId=" + mStepId + ",qualityCheckList=" + qualityCheckList.size());
        if (!RuleUtils.isEmptyList(qualityCheckList)) {
            for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean : qualityCheckList) {
                List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> qualityCheckImgBeanList = LocalQualityCheckService.getQualityCheckImgList(standardBean.standardId);
                // A null cached image list becomes an empty list, so the addAll and add calls
                // below always have a list to work on.
                standardBean.imgList = qualityCheckImgBeanList == null ? new ArrayList<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean>() : qualityCheckImgBeanList;
                //扫描本地图片
                standardBean.imgList.addAll(scanLocalPic(standardBean.standardId));

                // A standard with a reference image gets it inserted at index 0 as type 3.
                // previewPic depends on this position when it computes refOffset.
                if (!StringUtils.isEmpty(standardBean.standardImg)) {
                    WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean imgBean = new WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean();
                    imgBean.smallImgUrl = standardBean.standardImg;
                    imgBean.imgUrl = standardBean.standardImg;
                    imgBean.type = 3;
                    standardBean.imgList.add(0, imgBean);
                }
            }
            view.refreshQualityCheckList(qualityCheckList);
        } else {
            // With an empty cache, only the message is shown and the list stays empty, so
            // getUpLoadFile will later return null.
            view.showLoadMsg("无离线数据，正在请求网络数据...");
        }
    }

    /**
     * 扫描本地的质检照片
     */
    private List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> scanLocalPic(String standardId) {
        List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> list;

        // The same layout is written by selectPhoto, notStandard and handlePhoto, which is why
        // photos saved there show up on the next load.
        File file = new File(FileConfig.getQualityCheckBasePath() + "/img/" + JJId + "/" + mStepId + "/" + standardId);
        File[] files = file.listFiles();
        // listFiles returns null when the folder does not exist or is not a directory, so a
        // standard with no photos yet gives an empty list.
        if (files == null) {
            Log.e("QualityCheckPresenter", "-----------" + FileConfig.getQualityCheckBasePath() + "/img/" + JJId + "/" + mStepId + "/" + standardId + "内没有文件");
            return new ArrayList<>();
        }
        list = new ArrayList<>();
        // File order follows listFiles, which Java leaves unspecified. The file name is used both
        // as imgId, which deleteLocalPic matches on, and as name, which onUploadChange matches
        // against upload events.
        for (File f : files) {
            WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean imgBean = new WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean();
            imgBean.stepId = mStepId;
            imgBean.standardId = standardId;
            this.standardId = standardId;
            imgBean.type = 1;
            imgBean.imgId = f.getName();
            imgBean.imgUrl = f.getAbsolutePath();
            imgBean.name = f.getName();
            list.add(imgBean);
        }

        return list;
    }

    @Override
    public void cancelAllRequest() {
    }

    @Override
    public void initVariable(ShootPageBundle bundle) {
        // These fields feed every path and cache lookup, so this must run before start, openCamera
        // or selectPhoto.
        from = bundle.from;
        JJId = bundle.JJId;
        mStepId = bundle.stepId;
        mJjParticularsName = bundle.JJParticularsName;
    }

    @Override
    public void initView() {
    }

    @Override
    public void openCamera(int currentItemCount, String[] standardIds, String[] standardIntros, int[] standardImagesNum) {
        // Only the step folder is passed here, with no standard id appended. The ids, intros and
        // image counts for each standard go to the view alongside it.
        path = FileConfig.getQualityCheckBasePath() + "/img/" + JJId + "/" + mStepId;
        view.openCamera(currentItemCount, path, standardIds, standardIntros, standardImagesNum);
    }

    @Override
    public void selectPhoto(String standardId) {
        // The per-standard folder is created before the picker opens, and path is kept for
        // handlePhoto to compress into.
        path = FileConfig.getQualityCheckBasePath() + "/img/" + JJId + "/" + mStepId + "/" + standardId + "/";
        FileUtils.createFolder(path);
        view.openPhotoSelector();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the full preview, the camera, or the REQUESTCODE screen with RESULT_OK or
        // result code 11 all reload from the cache plus disk, so new or removed files appear.
        if (resultCode == Activity.RESULT_OK && requestCode == QualityCheckFragment.REQUEST_PREVIEW_ALL_PIC) {
            loadLocalData();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == QualityCheckFragment.REQUESTCODE_CAMERA) {
            loadLocalData();
        }

        if (requestCode == QualityCheckFragment.REQUESTCODE && resultCode == 11) {
            loadLocalData();
        }

        if (requestCode == QualityCheckFragment.REQUESTCODE && resultCode == Activity.RESULT_OK) {
            loadLocalData();
        }

        if (requestCode == QualityCheckFragment.REQUEST_SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
            // Without result data there is no list of picked paths, so nothing is compressed.
            if (data == null) return;
            // The "photos" extra carries the paths of the picked images; each is wrapped in a File
            // below.
            ArrayList<String> filesImg = data.getStringArrayListExtra("photos");
            handlePhoto(filesImg);
        }
    }

    private void handlePhoto(ArrayList<String> stringArrayListExtra) {
        // An empty or null selection returns before the loading dialog is shown, so no dialog is
        // left open.
        if (RuleUtils.isEmptyList(stringArrayListExtra)) {
            return;
        }
        view.showLoadingDialog();
        List<File> targets = new ArrayList<>();
        for (String path : stringArrayListExtra) {
            targets.add(new File(path));
        }
        // The picked images are compressed into the folder in path, with the output limited to
        // 1280 high and 720 wide.
        Luban.compress(targets, new File(path))
                .putGear(Luban.CUSTOM_GEAR)
                .setMaxSize(100)
                .setMaxHeight(1280)
                .setMaxWidth(720)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        if (!RuleUtils.isEmptyList(fileList)) {
                            for (File file : fileList) {
                                // Output already inside the standard's folder is left where it is.
                                // Anything written elsewhere is copied in under a
                                // millisecond-timestamp .jpg name, so scanLocalPic finds it.
                                if (!file.getParentFile().equals(new File(path))) {
                                    File newFile = new File(path + File.separator + System.currentTimeMillis() + ".jpg");
                                    FileUtils.createFolder(path);
                                    FileUtils.copyFile(file.getAbsolutePath(), newFile.getAbsolutePath());
                                }
                            }
                        }
                        // The reload is what makes the new files appear, because scanLocalPic
                        // picks them up from the folder.
                        loadLocalData();
                        view.hindLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The list still reloads after a failure, so any files written before the
                        // error are shown along with the message asking for a new selection.
                        loadLocalData();
                        view.showToast("有图片不合格，请重选。");
                        view.hindLoadingDialog();
                    }
                });
    }

    /**
     * Posts the standard id and the isQualified flag to the examine endpoint. Status 1 shows a
     * success toast and any other status shows the server message. The dialog is hidden in
     * onFinish rather than in each branch.
     */
    public void setShowHome(String standardId, String isQualified) {
        RequestParams params = new RequestParams(API.SET_SHOWHOME_EXAMINE);
        params.addParameter("standardId", standardId);
        params.addParameter("isQualified", isQualified);
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.status == 1) {
                    view.showToast("设置成功");
                } else {
                    view.showToast(response.msg);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String errorMsg) {
                view.showToast(failedReason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void loadNetData() {
        // On status 1 the server list is written into the local cache under mStepId and JJId
        // before the display list is rebuilt, so a later loadLocalData sees the same standards.
        RemoteQualityCheckService.getQualityCheckList(new RequestCallBack<QualityListResponse>() {
            @Override
            public void onSuccess(QualityListResponse standardBeanCallBack) {
                if (standardBeanCallBack.status == 1) {
                    view.loadNetDataFinished(true);
                    LocalQualityCheckService.refreshQualityCheckList(standardBeanCallBack.standard, mStepId, JJId);
                    if (RuleUtils.isEmptyList(standardBeanCallBack.standard)) {
                        // An empty server list shows the "no standards configured" message and
                        // leaves qualityCheckList and the view as they were.
                        view.showLoadMsg("贵公司管理中心暂未设置质量验收标准");
                    } else {
                        // Server image lists are assumed to be non-null here. The order comes out
                        // the same as in loadLocalData: reference image, then server images, then
                        // local files. previewPic relies on that order.
                        qualityCheckList = standardBeanCallBack.standard;
                        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean : qualityCheckList) {
                            if (!StringUtils.isEmpty(standardBean.standardImg)) {
                                WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean imgBean = new WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean();
                                imgBean.smallImgUrl = standardBean.standardImg;
                                imgBean.imgUrl = standardBean.standardImg;
                                imgBean.type = 3;
                                standardBean.imgList.add(0, imgBean);
                            }
                            standardBean.imgList.addAll(scanLocalPic(standardBean.standardId));
                        }
                        view.refreshQualityCheckList(qualityCheckList);
                    }

                } else {
                    // When the load fails and nothing is displayed, an inline message asks for a
                    // pull-to-refresh. When data is already shown, it is kept and an error dialog
                    // appears instead.
                    if (RuleUtils.isEmptyList(qualityCheckList)) {
                        view.showLoadMsg("数据刷新失败，请下拉重试...");
                    } else {
                        view.showLoadErrorDialog("验收标准数据加载失败，请重试...");
                    }
                }
            }

            @Override
            public void onError(FailedReason failedReason, String errorMsg) {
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

    /**
     * Position counts the reference image when there is one. For example, with imgList [reference,
     * official A, official B, local C, local D]: position 0 previews the reference alone. Position
     * 2 becomes 1 after the offset, which is within the 2 official images, so the gallery is A and
     * B at page 1. Position 3 becomes 2, which goes past them, so the gallery is C and D at page
     * 0.
     */
    @Override
    public void previewPic(String mStandardId, int position) {
        PicShowActivity.PicBundle bundle = new PicShowActivity.PicBundle();
        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean : qualityCheckList) {
            if (standardBean.standardId.equals(mStandardId)) {
                //1.获取正式图片数量
                int officialPicSum = 0;
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean phtot : standardBean.imgList) {
                    // When position is 0, the reference at index 0 is met first and returns at
                    // once, before any official image is counted.
                    if (phtot.type == 0) {
                        officialPicSum++;
                    } else if (phtot.type == 3 && position == 0) {
                        //预览标准图片
                        bundle.supportDesc = false;
                        bundle.supportVoice = false;
                        bundle.selectPage = 0;
                        bundle.photos.add(new PhotoBean(phtot.imgUrl, ""));
                        view.startPreviewPic(bundle);
                        return;
                    }
                }
                // 2. 区分正式图片和未上传的图片
                int refOffset = !standardBean.imgList.isEmpty() && standardBean.imgList.get(0).type == 3 ? 1 : 0;
                position -= refOffset;
                if (position + 1 <= officialPicSum) {//正式图片
                    bundle.supportDesc = false;
                    bundle.supportVoice = false;
                    bundle.selectPage = position;
                    for (int i = refOffset; i < officialPicSum + refOffset; i++) {
                        PhotoBean bean = new PhotoBean(standardBean.imgList.get(i).imgId, standardBean.imgList.get(i).smallImgUrl, standardBean.imgList.get(i).imgUrl, standardBean.imgList.get(i).mp3Url, "");
                        bundle.photos.add(bean);
                    }
                    view.startPreviewPic(bundle);
                    return;
                } else {//未上传图片
                    // Local images are paged from 0, after subtracting the official images before
                    // them.
                    bundle.selectPage = position - officialPicSum;
                    for (int i = officialPicSum + refOffset; i < standardBean.imgList.size(); i++) {
                        bundle.photos.add(new PhotoBean("file://" + standardBean.imgList.get(i).imgUrl, ""));
                    }
                }
                view.startPreviewPic(bundle);
                return;
            }
        }
        // Reached only when no standard matches the id, so an empty bundle is shown.
        view.startPreviewPic(bundle);
    }

    @Override
    public void previewPic(List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> qualityCheckImgBeanLi, int position) {
        // A position past the end of the list shows no preview.
        if (qualityCheckImgBeanLi.size() <= position) return;

        PicShowActivity.PicBundle bundle = new PicShowActivity.PicBundle();
        bundle.supportDesc = false;  //设置不支持描述
        bundle.supportVoice = false;  // 设置不支持语音
        // The gallery holds only images of the same type as the tapped one. For example, tapping
        // index 3 of [reference, official A, local B, local C] gives the gallery [B, C] with
        // selectPage 1. If several images share the tapped URL, the last matching index wins.
        int type = qualityCheckImgBeanLi.get(position).type;
        List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> resultImgList = new ArrayList<>();
        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean imgBean : qualityCheckImgBeanLi) {
            if (imgBean.type == type) {
                resultImgList.add(imgBean);
            }
        }
        String selectImag = qualityCheckImgBeanLi.get(position).imgUrl;
        for (int i = 0; i < resultImgList.size(); i++) {
            WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean imgBean = resultImgList.get(i);
            if (imgBean.imgUrl.equals(selectImag)) {
                bundle.selectPage = i;
            }
            PhotoBean photoBean;
            // An image type other than 3, 0 or 1 adds no photo, and a gallery left empty returns
            // without opening the preview.
            switch (type) {
                case 3:
                    photoBean = new PhotoBean(imgBean.imgUrl, "");
                    bundle.photos.add(photoBean);
                    break;
                case 0:
                    photoBean = new PhotoBean(imgBean.imgId, imgBean.smallImgUrl, imgBean.imgUrl, imgBean.mp3Url, "");
                    bundle.photos.add(photoBean);
                    break;
                case 1:
                    photoBean = new PhotoBean("file://" + imgBean.imgUrl, "");
                    bundle.photos.add(photoBean);
                    break;
            }
        }
        if (RuleUtils.isEmptyList(bundle.photos)) {
            return;
        }
        view.startPreviewPic(bundle);
    }

    @Override
    public void deleteRemotePic(final String standardId, final String imgId) {
        view.showLoadingDialog();
        RemoteQualityCheckService.deleteStandardPic(imgId, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The image leaves the in-memory list and the cache only after the server reports
                // status 1. The server message is shown either way.
                if (baseResponse.status == 1) {
                    for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean : qualityCheckList) {
                        if (standardBean.standardId.equals(standardId)) {
                            for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean imgBean : standardBean.imgList) {
                                if (imgBean.imgId.equals(imgId)) {
                                    // Removing inside the for-each is followed at once by break,
                                    // so the iterator is never advanced again after the list
                                    // changes.
                                    standardBean.imgList.remove(imgBean);
                                    //刷新本地缓存的数据
                                    LocalQualityCheckService.deleteStandardImgById(imgId);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    //刷新界面
                    view.refreshQualityCheckList(qualityCheckList);
                }
                view.showToast(baseResponse.msg);
            }

            @Override
            public void onError(FailedReason failedReason, String errorMsg) {
                view.showToast("删除失败");
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void deleteLocalPic(String standardId, String imgId) {
        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean : qualityCheckList) {
            if (standardBean.standardId.equals(standardId)) {
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean qualityCheckImgBean : standardBean.imgList) {
                    if (qualityCheckImgBean.imgId.equals(imgId)) {
                        standardBean.imgList.remove(qualityCheckImgBean);
                        File deleteFile = new File(qualityCheckImgBean.imgUrl);
                        deleteFile.delete();
                        //刷新本地缓存的数据
                        LocalQualityCheckService.deleteStandardImgById(imgId);
                        break;
                    }
                }
                break;
            }
        }
        //刷新界面
        view.refreshQualityCheckList(qualityCheckList);
    }

    @Override
    public void refreshUploadButton() {
        // The button is enabled only when at least one standard has a checked local image ready to
        // send. This check can itself trigger loadLocalData through getUpLoadFile.
        Map<String, List<File>> map = getUpLoadFile();
        if (map == null || map.isEmpty()) {
            view.setUploadButtonEnabled(false);
        } else {
            view.setUploadButtonEnabled(true);
        }
    }

    /**
     * 获取待上传的图片
     */
    private Map<String, List<File>> getUpLoadFile() {
        // An empty list is reloaded from the cache first. If it is still empty, null is returned,
        // which both callers treat as nothing to upload.
        if (RuleUtils.isEmptyList(qualityCheckList)) {
            loadLocalData();
            if (RuleUtils.isEmptyList(qualityCheckList)) {
                return null;
            }
        }
        Map<String, List<File>> filesMap = new HashMap<>();

        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standard : qualityCheckList) {
            if (RuleUtils.isEmptyList(standard.imgList)) {
                continue;
            }
            List<File> fileList = new ArrayList<>();
            for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean bean : standard.imgList) {
                //筛选本地图片
                if (bean.type == 1 && bean.isChecked && (bean.uploadStatus == 0 || bean.uploadStatus == 4)) {
                    fileList.add(new File(bean.imgUrl));
                }
            }
            if (!RuleUtils.isEmptyList(fileList)) {
                // The key is the standard id with an "a_" prefix. A standard with no qualifying
                // image gets no entry, so an empty map means nothing is selected.
                filesMap.put("a_" + standard.standardId, fileList);
            }

        }
        return filesMap;
    }

    @Override
    public void uploadAllPic() {
        Map<String, List<File>> files = getUpLoadFile();
        if (files == null) {
            view.showToast("请选择需要上传的资源_null");
            return;
        }
        if (files.size() <= 0) {
            view.showToast("请选择需要上传的资源_0");
            return;
        }
        // The map is sent with the user id as a string, plus the step, name and JJ ids. Progress
        // and results come back through onUploadChange.
        RemoteQualityCheckService.uploadStandardImg(files, UserHelper.getUser().id + "", mStepId, mJjParticularsName, JJId);
    }

    @Override
    public void startQualityProblemOperation(int position) {
        QualityProblemOperationActivity.QualityProblemOperationBundle bundle = new QualityProblemOperationActivity.QualityProblemOperationBundle();
        bundle.JJId = JJId;
        bundle.JJParticularsName = mJjParticularsName;
        bundle.from = 0;
        bundle.stepId = mStepId;

        WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standard = qualityCheckList.get(position);
        bundle.standardId = standard.standardId;

        if (standard.qualityProblemId > 0) {
            bundle.operation = 1;
            bundle.qualityProblemId = standard.qualityProblemId + "";
        } else {
            // 判断本地是否有记录
            if (LocalQualityProblemService.getQualityProblemById("b_" + standard.standardId) != null) {
                bundle.operation = 1;
            } else {
                bundle.operation = 0;
                bundle.problemStandard = standard.standardIntro;
            }

        }
        view.startQualityProblemOperation(bundle);
    }


    @Override
    public synchronized void onUploadChange(UploadStateChangedEvent event) {
        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standard : qualityCheckList) {
            if (RuleUtils.isEmptyList(standard.imgList)) {
                continue;
            }
            for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standard.imgList) {
                if (!standardImgBean.isChecked) {
                    continue;
                }
                // Events are matched by file name, against the name that scanLocalPic set.
                // Unchecked images are skipped, so only images that were selected for upload can
                // change.
                if (!event.getUpload().getName().equals(standardImgBean.name)) {
                    continue;
                }
                standardImgBean.uploadProgress = event.getUpload().getProgress();
                standardImgBean.uploadStatus = event.getUpload().getUploadState();
                // Status 5 turns the image into type 0 with the server's ids and URLs. That drops
                // it from getUpLoadFile, and previewPic groups it with the official images. It is
                // also saved to the cache so a later reload keeps it.
                if (standardImgBean.uploadStatus == 5) {//上传成功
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
                        public void run() {
                            //质检图片上传完成后更新工艺步骤状态
                            CraftStepHelper.getInstance().updateCraftStep(mStepId, 1);
                            view.setResult(Activity.RESULT_OK);
                        }
                    });
                }
                // The refresh is posted for every matching event, not only on success, so progress
                // and status changes show while the upload runs.
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        view.refreshQualityCheckList(qualityCheckList);
                    }
                });

            }
        }
        // Calls the static shootPagePresenter on ShootPageActivity, which must be non-null here,
        // so its folder count is recomputed after each event.
        ShootPageActivity.shootPagePresenter.getNeedConfirmPhotosFolderTotal(false);
    }

    @Override
    public boolean isUploading() {
        // Status 2 or 3 on any image counts as an upload in progress. The first one found returns
        // true.
        if (qualityCheckList == null) {
            return false;
        }
        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standard : qualityCheckList) {
            if (RuleUtils.isEmptyList(standard.imgList)) {
                continue;
            }
            for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean bean : standard.imgList) {
                if (bean.uploadStatus == 3 || bean.uploadStatus == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    //按数量复制不合格的照片到该标准的图片目录
    @Override
    public void notStandard(AssetManager assets, String standardId, int photoNum) {
        // Copies the bundled "not standard" asset photoNum times into the standard's folder, each
        // copy named with the current milliseconds, and reloads after every successful copy. A
        // count of 0 or less does nothing. path is overwritten as well, so a later handlePhoto
        // writes into this standard's folder.
        if (photoNum > 0) {
            for (int i = 0; i < photoNum; i++) {
                String destName = System.currentTimeMillis() + ".jpeg";
                path = FileConfig.getQualityCheckBasePath() + "/img/" + JJId + "/" + mStepId + "/" + standardId + "/";
                FileUtils.createFolder(path);
                if (FileUtils.copyFileFromAssets(assets, "vwl_not_standard.jpeg", path, destName)) {
                    loadLocalData();
                } else {
                    view.showToast("操作失败");
                }
            }
        }
    }


}
