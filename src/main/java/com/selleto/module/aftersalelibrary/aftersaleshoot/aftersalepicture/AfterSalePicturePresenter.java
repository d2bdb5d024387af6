/*
 * Shows one step's after-sale photos as a single list: server records cached in the local
 * database, plus .jpg files shot into a per-step folder. The list supports preview, selection and
 * upload. initVariable must run first because it sets the step id, the folder path and an empty
 * imgList. start calls loadNetData; on success this replaces the step's cached online rows and
 * then calls loadLocalData, which reads the cache and puts the folder scan in front. Preview,
 * selection, upload and the upload-event handler all read and change the shared imgList in place.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.aftersalepicture;

import android.app.Activity;
import android.content.Intent;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.todo.todo_num.TodoNumBean;
import com.selleto.lib.shootcommonlibrary.todo.todo_num.TodoNumService;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;
import com.selleto.module.videoworksitelibrary.shootpage.StepLocationResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.LocalStepLocationService;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AfterSalePicturePresenter extends AfterSalePictureContract.Presenter {

    /**
     * Preset to true by start, so the refresh indicator stops as soon as the photo request
     * finishes.
     */
    private boolean receivablesLoadFinish;
    private boolean photoLoadFinish;
    /**
     * Local folder items (type 1) come first, followed by the database rows stored for the step.
     */
    private List<AfterSalePictureResponse.JJImgListBean> imgList;
    private String mStepId;
    private String JJId;
    /**
     * Folder the camera writes into and scanLocalPic reads from: the after-sale image root, then
     * JJId, then mStepId.
     */
    private String path;
    private Role role;
    protected int userDuty, userId;


    public AfterSalePicturePresenter(AfterSalePictureContract.View view) {
        super(view);
    }

    @Override
    public void initVariable(AFShootActivity.ShootPageBundle bundle) {
        JJId = bundle.JJId;
        mStepId = bundle.stepId;
        path = FileConfig.getAfterSaleImagePath() + File.separator + JJId + File.separator + mStepId;//set file path
        imgList = new ArrayList<>();
        role = Role.getRole(bundle.userDuty);
        userDuty = bundle.userDuty;
        userId = bundle.userId;
    }

    @Override
    public void initView() {


    }

    @Override
    public void openCamera() {
        StepLocationResponse.StepPosition stepPosition = LocalStepLocationService.getStepLocationById(mStepId);
        // Passes a null hint when no position is stored for this step.
        view.openCamera(path, stepPosition == null ? null : stepPosition.Intro);                      //openCamera with the local image path
    }

    @Override
    public void loadNetData() {                                     //replace net infos in db, then reload local data
        RemoteAfterSalePictureService.getAfterSalePicture(new RequestCallBack<AfterSalePictureResponse>() {
            @Override
            public void onSuccess(AfterSalePictureResponse result) {
                // Only status 1 refreshes the cache. Any other status shows the server message
                // with its status, then still falls through to loadLocalData, so cached and local
                // photos are shown anyway.
                if (result.status == 1) {
                    // Deleting before saving drops photos the server no longer returns. Only type
                    // 0 rows are removed.
                    LocalAfterSalePictureService.deleteAfterSalePicture(mStepId);
                    LocalAfterSalePictureService.saveAfterSalePicture(result.JJImgList, mStepId, JJId);
                } else {
                    view.showLoadErrorDialog("数据加载失败，原因：“" + result.msg + "_" + result.status + "”。");
                }
                loadLocalData();


            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // A transport error shows the dialog but does not reload local data here.
                view.showLoadErrorDialog("数据加载失败，原因：“" + reason.toString() + "”。");
            }

            @Override
            public void onFinish() {
                // stopListRefresh runs only when both flags are true.
                photoLoadFinish = true;
                if (receivablesLoadFinish)
                    view.stopListRefresh(5);
            }
        }, mStepId);

    }

    @Override
    public void loadLocalData() {
        // The local service returns an empty list instead of null, so addAll below is safe.
        imgList = LocalAfterSalePictureService.getAfterSalePicture(mStepId);         //get img list
        imgList.addAll(0, scanLocalPic());                                              //add local img to first item
        view.refreshList(imgList);                                                  //notify list change
    }

    @Override
    public void startPreviewPic(int position) {
        PicShowActivity.PicBundle bundle = new PicShowActivity.PicBundle();
        int localPicSize = 0;                       //locaPicsize
        // Counts local items before position. Because locals sit at the head of the list, this is
        // the index among local items.
        for (int i = 0; i < position; i++) {
            if (imgList.get(i).type != 0)
                localPicSize++;
        }
        // An online photo opens a viewer that shows only online photos. For example, with 3
        // local before it and position 4, selectPage is 1.
        if (imgList.get(position).type == 0) {
            bundle.supportDesc = true;
            bundle.supportVoice = true;
            bundle.selectPage = position - localPicSize;
            for (AfterSalePictureResponse.JJImgListBean bean : imgList) {                   //put photoInfo in bundle
                if (bean.type == 0)
                    bundle.photos.add(new PhotoBean(bean.PhotosId, bean.ImgUrl, bean.bigImg, bean.MP3Url, bean.PictureDesc));
            }
        } else {
            // Example: with local items at 0 and 1, position 1 gives selectPage 1 in a viewer that
            // lists only local files.
            bundle.selectPage = localPicSize;
            for (AfterSalePictureResponse.JJImgListBean bean : imgList) {
                if (bean.type != 0)
                    bundle.photos.add(new PhotoBean("file://" + bean.ImgUrl, ""));
            }
        }
        view.startPicPreview(bundle);
    }

    @Override
    public void deleteLocalPic(String mStandardId, String imgId) {

    }

    @Override
    public List<File> getSelectedPics() {
        // Null only if called before initVariable.
        if (imgList == null)
            return null;
        List<File> files = new ArrayList<>();
        for (AfterSalePictureResponse.JJImgListBean bean : imgList) {
            // Takes checked local files whose upload state is 0 (no event received yet) or 4.
            // Items with any other state, for example those already queued, are not sent again.
            if (bean.isChecked && bean.type == 1 && (bean.uploadStatus == 0 || bean.uploadStatus == 4)) {
                files.add(new File(bean.ImgUrl));
            }
        }
        return files;
    }

    @Override
    public void uploadAllPic() {
        // Every local scan starts checked, so by default this queues all local files not yet
        // uploading.
        RemoteAfterSalePictureService.uploadPicture(getSelectedPics(), mStepId);
    }

    @Override
    public List<AfterSalePictureResponse.JJImgListBean> scanLocalPic() {
        File dir = new File(path);                                          //get file path
        // mkdirs makes sure the folder exists for the camera. listFiles can still return null on
        // an I/O error, in which case the count is left untouched.
        dir.mkdirs();
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(".jpg");
            }
        });
        if (files != null)
            TodoNumService.saveWorksitePicNum(mStepId, files.length);
        List<AfterSalePictureResponse.JJImgListBean> beanList = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                AfterSalePictureResponse.JJImgListBean bean = new AfterSalePictureResponse.JJImgListBean();         //put photo info to bean
                bean.type = 1;
                bean.ImgUrl = f.getAbsolutePath();
                bean.isChecked = true;
                bean.name = f.getName();
                beanList.add(bean);
            }
        }
        // Reverses whatever order listFiles returned; the file system does not guarantee any
        // order.
        Collections.reverse(beanList);
        return beanList;

    }

    //UploadEvent
    @Override
    public void onUploadChange(UploadStateChangedEvent event) {
        for (AfterSalePictureResponse.JJImgListBean bean : imgList) {
            // Matches by file name, which uploadPicture sets as the upload name. Database rows
            // have a null name and never match.
            if (bean.isChecked && event.getUpload().getName().equals(bean.name)) {
                bean.uploadProgress = event.getUpload().getProgress();
                bean.uploadStatus = event.getUpload().getUploadState();
                // At state 5 the item becomes type 0 with the server id and URLs. Preview then
                // treats it as online, and getSelectedPics skips it.
                if (bean.uploadStatus == 5) {
                    bean.type = 0;
                    bean.PhotosId = event.getUpload().getResultPhotoId();
                    bean.ImgUrl = event.getUpload().getResultImgUrl();
                    bean.bigImg = event.getUpload().getResultBigImg();
                }
                // Refreshes the list once for each matching item.
                view.refreshList(imgList);
            }
        }
    }

    @Override
    public boolean isUploading() {                  //judge pic uploading or waiting upload
        if (imgList == null)
            return false;
        for (AfterSalePictureResponse.JJImgListBean bean : imgList) {
            // States 2 and 3 count as busy.
            if (bean.uploadStatus == 3 || bean.uploadStatus == 2)
                return true;
        }
        return false;
    }

    @Override
    public void reducePicNum() {

    }

    //LifeCycle
    @Override
    public void start() {
        receivablesLoadFinish = true;
        photoLoadFinish = false;
        loadNetData();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AfterSalePictureFragment.REQUESTCODE && resultCode == Activity.RESULT_OK) {
            // Assumes data is non-null on RESULT_OK. The count written here is overwritten again
            // by loadLocalData, which saves the folder's file count.
            ArrayList<String> fileList = data.getExtras().getStringArrayList("resultfile");
            TodoNumBean bean = TodoNumService.getTodoNumByStepId(mStepId);
            if (bean != null)
                if (fileList != null)
                    TodoNumService.saveWorksitePicNum(mStepId, fileList.size());
            loadLocalData();
        }
        if (requestCode == AfterSalePictureFragment.PREVIEW && resultCode == Activity.RESULT_OK) {
            // The preview result triggers a full reload from the server.
            view.showLoadingDialog();
            loadNetData();
        }
    }
}
