/*
 * Drives a quality-check photo screen for one step: it loads the standards for the step from the
 * server, merges in photos already saved on the device in a folder per standard, and lets the view
 * add, preview, delete and upload them. Every method works on the shared qualityCheckList.
 * loadNetData replaces that list, and the other methods edit it in place before asking the view to
 * redraw it. initVariable must run before start or openCamera, because JJId and mStepId form both
 * the request parameter and the local folder path. Captured files come back through
 * onActivityResult, and uploadAllPic sends every checked local photo, deletes the sent files on
 * success and reloads.
 */
package com.selleto.module.materialchecklibrary.shoot.qualitycheck;

import android.app.Activity;
import android.content.Intent;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.QualityListResponse;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.authentic.UserHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QualityCheckPresenter extends QualityCheckContract.Presenter {

    private String JJId;
    private String mStepId; // 拍摄点id/工序节点 id
    private String mJjParticularsName; // 工序节点名称
    private String path;
    private String location;
    /**
     * Replaced on every successful load; every other method edits it in place and then hands the
     * same list to the view.
     */
    private List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean> qualityCheckList = new ArrayList<>();

    public QualityCheckPresenter(QualityCheckContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        loadNetData();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void cancelAllRequest() {

    }

    @Override
    public void initVariable(com.selleto.module.materialchecklibrary.shoot.main.ShootPageActivity.ShootPageBundle shootPageBundle) {
        // openCamera, scanLocalPic, loadNetData and uploadAllPic all read these ids, so this must
        // run before start.
        JJId = shootPageBundle.JJId;
        mStepId = shootPageBundle.stepId;
        mJjParticularsName = shootPageBundle.JJParticularsName;
    }

    @Override
    public void initView() {

    }

    @Override
    public void openCamera(String type) {
        // The folder layout base/img/JJId/stepId/type is the same one scanLocalPic reads, so when
        // type is a standard id, photos taken here appear under that standard on the next load.
        path = FileConfig.getQualityCheckBasePath() + "/img/" + JJId + "/" + mStepId + "/" + type;
        // mkdirs creates any missing parent folders and returns false without error if the folder
        // already exists, so repeated shots reuse it.
        new File(path).mkdirs();
        view.openCamera(path, "", type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case QualityCheckFragment.REQUESTCODE:
                    // The camera result carries the saved file paths, and under option1 it carries
                    // the standard id the shots belong to.
                    ArrayList<String> fileList = data.getExtras().getStringArrayList("resultfile");

                    String standardId = data.getExtras().getString("option1");
                    List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> newImgList = new ArrayList<>();
                    for (String imgUrl : fileList) {
                        WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean = new WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean();
                        // New captures are marked checked and type 1, so getUpLoadFile picks them
                        // for upload straight away; here imgId holds the absolute path, while
                        // scanLocalPic stores the file name.
                        standardImgBean.isChecked = true;
                        standardImgBean.stepId = mStepId;
                        standardImgBean.standardId = standardId;
                        standardImgBean.type = 1;
                        standardImgBean.imgId = new File(imgUrl).getAbsolutePath();
                        standardImgBean.imgUrl = imgUrl;
                        newImgList.add(standardImgBean);

                    }
                    // The new photos go to the end of the matching standard's list, after any
                    // server photos, and previewPic relies on that order; if no standard matches,
                    // nothing is added and the view is not redrawn.
                    for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean : qualityCheckList) {
                        if (standardBean.standardId.equals(standardId)) {
                            standardBean.imgList.addAll(newImgList);
                            view.refreshQualityCheckList(qualityCheckList);
                            break;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void loadNetData() {
        // Results arrive through the callbacks; onFinish hides the loading dialog after both
        // success and error.
        RemoteQualityCheckService.getQualityCheckList(new RequestCallBack<QualityListResponse>() {
            @Override
            public void onSuccess(QualityListResponse result) {
                qualityCheckList = result.standard;
                // Each standard's folder is scanned and its files are appended after the server
                // photos, so the type 0 entries stay at the front of imgList.
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean : qualityCheckList) {
                    //扫描本地缓存图片
                    List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> localImgs = scanLocalPic(standardBean.standardId);
                    standardBean.imgList.addAll(localImgs);
                }
                view.refreshQualityCheckList(qualityCheckList);
                // stopListRefresh gets 0 on success and 1 on error.
                view.stopListRefresh(0);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.stopListRefresh(1);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, mStepId);
    }

    /**
     * 扫描缓存图片
     *
     * @param type 标准编号id
     */
    private List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> scanLocalPic(String type) {
        File file = new File(FileConfig.getQualityCheckBasePath() + "/img/" + JJId + "/" + mStepId + "/" + type);
        // listFiles returns null when the folder does not exist or is not a directory, so a
        // standard that was never photographed gives an empty list rather than null.
        File[] localList = file.listFiles();
        if (localList != null) {
            List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> localImgBeens = new ArrayList<>();
            for (File pic : localList) {
                WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean = new WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean();
                standardImgBean.stepId = mStepId;
                standardImgBean.standardId = type;
                standardImgBean.type = 1;
                // Scanned entries use the file name as imgId and the full path as imgUrl;
                // isChecked is not set here.
                standardImgBean.imgId = pic.getName();
                standardImgBean.imgUrl = pic.getAbsolutePath();
                localImgBeens.add(standardImgBean);
            }
            return localImgBeens;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public void previewPic(String mStandardId, int selectPage) {
        PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean : qualityCheckList) {
            if (standardBean.standardId.equals(mStandardId)) {
                // Counts the server photos (type 0), which are taken to sit at the front of
                // imgList because loadNetData and onActivityResult only append local ones.
                int remotePicsNum = 0;
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standardBean.imgList) {
                    if (standardImgBean.type == 0) {
                        remotePicsNum += 1;
                    }
                }
                // selectPage is a position in the whole list. If it falls among the first
                // remotePicsNum entries, only server photos are shown; otherwise only local ones
                // are shown, with the page shifted. Example: with 3 server and 2 local photos,
                // selectPage 4 gives 5 > 3, so photos holds entries 3 and 4 and selectPage becomes
                // 1.
                if (selectPage + 1 <= remotePicsNum) {
                    picBundle.supportDesc = false;
                    picBundle.supportVoice = false;
                    picBundle.selectPage = selectPage;
                    for (int i = 0; i < remotePicsNum; i++) {
                        // For server photos, smallImgUrl fills both image slots and mp3Url is
                        // passed along, and description and voice are switched off.
                        picBundle.photos.add(new PhotoBean(standardBean.imgList.get(i).imgId, standardBean.imgList.get(i).smallImgUrl, standardBean.imgList.get(i).smallImgUrl, standardBean.imgList.get(i).mp3Url, ""));
                    }
                } else {
                    picBundle.selectPage = selectPage - remotePicsNum;
                    for (int i = remotePicsNum; i < standardBean.imgList.size(); i++) {
                        picBundle.photos.add(new PhotoBean("file://" + standardBean.imgList.get(i).imgUrl, ""));
                    }
                }
                break;
            }

        }
        // If no standard matches, an empty bundle is still sent to the view.
        view.startPreviewPic(picBundle);
    }

    @Override
    public void deleteRemotePic(String mStandardId, String imgId) {
        // Final copies let the anonymous callback read the arguments.
        final String deletedStandardId = mStandardId;
        final String deletedImgId = imgId;
        view.showLoadingDialog(); // TODO: 文案
        RemoteQualityCheckService.deleteStandardPic(imgId, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // On status 1 the deleted photo is removed from the list and the view is redrawn.
                if (result.status == 1) {
                    // Each removal inside a for-each is followed straight away by break, so the
                    // iterator is not advanced again and no ConcurrentModificationException is
                    // thrown.
                    for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean : qualityCheckList) {
                        if (standardBean.standardId.equals(deletedStandardId)) {
                            for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standardBean.imgList) {
                                if (deletedImgId.equals(standardImgBean.imgId)) {
                                    standardBean.imgList.remove(standardImgBean);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    view.refreshQualityCheckList(qualityCheckList);
                }
                // The server message is shown whatever the status.
                view.showToast(result.msg);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("删除失败"); // TODO: 文案
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void deleteLocalPic(String mStandardId, String imgId) {
        for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standardBean : qualityCheckList) {
            if (standardBean.standardId.equals(mStandardId)) {
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standardBean.imgList) {
                    if (standardImgBean.imgId.equals(imgId)) {
                        // The photo leaves the list before its file is deleted, and the break
                        // right after stops the for-each from iterating over the changed list;
                        // matching is by imgId, so the caller must pass the value the bean holds.
                        standardBean.imgList.remove(standardImgBean);
                        new File(standardImgBean.imgUrl).delete();
                        break;
                    }
                }
                break;
            }
        }
        // The view is redrawn even when nothing matched.
        view.refreshQualityCheckList(qualityCheckList);
    }

    @Override
    public void refreshUploadButton() {
        // The button is enabled only when at least one standard has a checked type 1 photo.
        Map<String, List<File>> fileMap = getUpLoadFile();
        if (fileMap == null || fileMap.isEmpty()) {
            view.setUploadButtonEnabled(false);
        } else {
            view.setUploadButtonEnabled(true);
        }
    }

    private Map<String, List<File>> getUpLoadFile() {
        // An empty or missing list gives null rather than an empty map.
        if (RuleUtils.isEmptyList(qualityCheckList)) { // 列表为空的时候
            return null;
        } else {
            Map<String, List<File>> fileMap = new HashMap<>();
            for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean standard : qualityCheckList) {
                if (RuleUtils.isEmptyList(standard.imgList)) {
                    continue;
                }
                List<File> files = new ArrayList<>();
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean standardImgBean : standard.imgList) {
                    // Only local (type 1) photos with isChecked set are sent, and server photos
                    // are skipped.
                    if (standardImgBean.type == 1 && standardImgBean.isChecked) {
                        files.add(new File(standardImgBean.imgUrl));
                    }
                }
                if ((!RuleUtils.isEmptyList(files))) {
                    // Each key is a_ plus the standard id, and the upload sends each file as a
                    // body part named by its key. Example: standard 17 with two checked local
                    // photos yields a_17 mapped to two files. Standards with no such photos get no
                    // key.
                    fileMap.put("a_" + standard.standardId, files);
                }
            }
            return fileMap;
        }
    }

    @Override
    public void uploadAllPic() {
        view.showProgressDialog(); // TODO: 文案
        // The map is kept so that a success deletes exactly the files that were sent.
        final Map<String, List<File>> fileMap = getUpLoadFile();

        // The user id is turned into a string by concatenating it with an empty string.
        RemoteQualityCheckService.uploadStandardImg(fileMap, UserHelper.getUser().id + "", mStepId, mJjParticularsName, JJId, new ProgressCallback<BaseResponse>() {
            @Override
            public void onLoading(int progress, long total, long current, boolean isDownloading) {
                view.setProgressDialog(progress);
            }

            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    for (Map.Entry<String, List<File>> stringListEntry : fileMap.entrySet()) {
                        for (File file : stringListEntry.getValue()) {
                            // Sent files are removed from the device, so the reload below no
                            // longer finds them in the local folders.
                            file.delete();
                        }
                    }
                    view.setResult(Activity.RESULT_OK);
                }
                // The list is reloaded whatever the status, rebuilt from the server and the local
                // files that remain.
                loadNetData();
                view.showToast(result.msg);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hideProgressDialog();
            }
        });
    }

    @Override
    public void startQualityProblemOperation(int index) {

    }


}
