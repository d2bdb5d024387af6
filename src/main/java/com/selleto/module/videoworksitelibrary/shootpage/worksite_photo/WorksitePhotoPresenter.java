/*
 * Drives a step's worksite photo screen: it merges photo records stored for the step with .jpg
 * files found in a local folder, opens previews, starts uploads and, for shoot type 2, loads and
 * saves receivable values. start() fires the photo request and, for type 2, the receivables
 * request. Each request's onFinish sets its own flag, and the list refresh stops only once both
 * flags are set. The shared imgList is kept with local file entries ahead of server entries, and
 * startPreviewPic relies on that to split the list by index. Upload events rewrite matching
 * entries in place, and the stored per-step picture count is adjusted when shooting, scanning and
 * completing each upload.
 */
package com.selleto.module.videoworksitelibrary.shootpage.worksite_photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.todo.todo_num.TodoNumBean;
import com.selleto.lib.shootcommonlibrary.todo.todo_num.TodoNumService;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSitePhotoResponse;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.craft_step.CraftStepHelper;
import com.selleto.module.videoworksitelibrary.shootpage.StepLocationResponse;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.LocalStepLocationService;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.LocalQualityProblemService;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.http.RequestParams;

public class WorksitePhotoPresenter extends WorksitePhotoPresenterContract.Presenter {

    /**
     * Folder for this step's local photos, built in initVariable as image base path / JJId / step
     * id; the camera is given it and scanLocalPic reads .jpg files from it.
     */
    private String path;
    /**
     * Shared list behind the view: local file entries (type 1, from scanLocalPic) first, then
     * stored server records; replaced on each loadLocalData and edited in place by onUploadChange.
     */
    public List<WorkSitePhotoResponse.JJImgListBean> imgList;
    private String JJId;
    private String mStepId;
    /**
     * Stays 1 until initVariable copies the bundle's value; type 2 turns on the receivables input
     * and request.
     */
    private int shootType = 1;
    private int from;
    private String jjParticularsName;
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getJJId() {
        return JJId;
    }

    public void setJJId(String JJId) {
        this.JJId = JJId;
    }

    public String getJjParticularsName() {
        return jjParticularsName;
    }

    public WorksitePhotoPresenter(WorksitePhotoPresenterContract.View view) {
        super(view);
    }

    public int getShootType() {
        return shootType;
    }

    public int getFrom() {
        return from;
    }

    /**
     * Must run before the other methods, since they read mStepId, path and imgList; imgList starts
     * empty so isUploading and getSelectedPics work before any load.
     */
    @Override
    public void initVariable(ShootPageBundle shootPageBundle) {
        JJId = shootPageBundle.JJId;
        mStepId = shootPageBundle.stepId;
        shootType = shootPageBundle.shootType;
        from = shootPageBundle.from;
        path = FileConfig.getImageBasePath() + File.separator + JJId + File.separator + mStepId;
        jjParticularsName = shootPageBundle.JJParticularsName;
        imgList = new ArrayList<>();
    }

    @Override
    public void initView() {
        if (shootType == 2) {
            view.showInputLayout();
        }
    }

    @Override
    public void openCamera() {
        // The step's stored position, if any, supplies the text passed as the camera's second
        // argument; with no stored position null is passed.
        StepLocationResponse.StepPosition stepPosition = LocalStepLocationService.getStepLocationById(mStepId);
        view.openCamera(path, stepPosition == null ? null : stepPosition.Intro);
    }

    /**
     * 停止刷新要满足图片和回款都加载完之后
     */
    private boolean photoLoadFinish;
    private boolean receivablesLoadFinish;

    @Override
    public void loadNetData() {
        RemoteWorksitePhotoService.getWorksitePhoto(new RequestCallBack<WorkSitePhotoResponse>() {
            @Override
            public void onSuccess(WorkSitePhotoResponse result) {
                // On status 1 the step's cached records are replaced by the server list; on any
                // other status the cache is kept. Both paths then rebuild imgList from the cache
                // and the local folder.
                if (result.status == 1) {
                    LocalWorksitePhotoService.deleteWorksitePic(mStepId);
                    LocalWorksitePhotoService.saveWorksitePic(result.JJImgList, mStepId, JJId);

                } else {
                    view.showLoadErrorDialog("数据加载失败，原因：“" + result.msg + "_" + result.status + "”。");
                }
                loadLocalData();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // A failed request shows the error but does not call loadLocalData, so imgList and
                // the loading dialog stay as they were.
                view.showLoadErrorDialog("数据加载失败，原因：“" + reason.toString() + "”。");
            }

            @Override
            public void onFinish() {
                // Whichever request finishes second stops the refresh; when receivables are not
                // loaded, start() has already set their flag, so this alone stops it.
                photoLoadFinish = true;

                if (receivablesLoadFinish) {
                    view.stopListRefresh(1);
                }

            }
        }, mStepId);
    }

    @Override
    public void loadLocalData() {
        // Stored records come from the service, then scanned files are inserted at index 0, so 2
        // files and 3 records give [file, file, rec, rec, rec].
        imgList = LocalWorksitePhotoService.getWorkSitePic(mStepId);
        imgList.addAll(0,scanLocalPic());
        view.refreshList(imgList);
        view.hindLoadingDialog();
    }

    @Override
    public void startPreviewPic(int position) {

        PicShowActivity.PicBundle bundle = new PicShowActivity.PicBundle();

        // Counts entries that are not server photos (type != 0); because those sit at the front of
        // imgList, this count is also the index where server photos begin.
        int locationPic = 0;

        for (WorkSitePhotoResponse.JJImgListBean jjImgListBean : imgList) {

            if (jjImgListBean.type != 0) {
                locationPic++;
            }
        }
        //point>locationPic time is internet pic
        if (position + 1 > locationPic) {

            // Example: 3 local and 5 server entries with position 4 gives 4 + 1 > 3, so selectPage
            // is 1 and the pager holds entries 3 to 7 with description and voice enabled.
            bundle.supportDesc = true;
            bundle.supportVoice = true;
            bundle.selectPage = position - locationPic;

            for (int i = locationPic; i < imgList.size(); i++) {

                bundle.photos.add(new PhotoBean(imgList.get(i).PhotosId, imgList.get(i).ImgUrl, imgList.get(i).bigImg, imgList.get(i).MP3Url, imgList.get(i).PictureDesc));
            }
        } else {

            bundle.selectPage = position;
            for (int i = 0; i < locationPic; i++) {

                bundle.photos.add(new PhotoBean("file://" + imgList.get(i).ImgUrl, ""));
            }
        }

        view.startPicPreview(bundle);
    }

    @Override
    public List<File> getSelectedPics() {
        // Returns null only before initVariable; otherwise a possibly empty list of checked local
        // files whose uploadStatus is 0 or 4.
        if (imgList == null) {
            return null;
        }
        List<File> files = new ArrayList<>();
        for (WorkSitePhotoResponse.JJImgListBean jjImgListBean : imgList) {
            if (jjImgListBean.type == 1) {
                if (jjImgListBean.isChecked) {
                    if (jjImgListBean.uploadStatus == 0 || jjImgListBean.uploadStatus == 4) {
                        files.add(new File(jjImgListBean.ImgUrl));
                    }
                }
            }

        }

        return files;
    }

    @Override
    public QualityProblemOperationActivity.QualityProblemOperationBundle getBundle(String qualityProblemId) {
        // The bundle opens the quality problem screen with from = 1 and an empty name and
        // standard; operation is 1 when a local record exists under the d_-prefixed id and 0
        // otherwise.
        QualityProblemOperationActivity.QualityProblemOperationBundle bundle = new QualityProblemOperationActivity.QualityProblemOperationBundle();
        bundle.JJId = JJId;
        bundle.JJParticularsName = "";
        bundle.from = 1;
        bundle.stepId = mStepId;
        bundle.standardId = "";
        if (LocalQualityProblemService.getQualityProblemById("d_" + qualityProblemId) != null) {//是否新处理过了
            bundle.operation = 1;
        } else {
            bundle.operation = 0;
            bundle.problemStandard = "";
        }
        return bundle;
    }

    @Override
    public void uploadAllPic() {
        // Hands the selected files and the step id to the remote service; progress then comes back
        // through onUploadChange.
        RemoteWorksitePhotoService.uploadPic(getSelectedPics(), mStepId);

    }

    @Override
    public List<WorkSitePhotoResponse.JJImgListBean> scanLocalPic() {
        File file = new File(path);
        // mkdirs makes sure the folder exists for the camera to write into; listFiles returns null
        // when the path cannot be listed, and then the count and the list are skipped.
        file.mkdirs();

        File[] files = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(".jpg");
            }
        });
        if (files != null) {
            // The stored picture count for the step is overwritten with the number of .jpg files
            // found.
            TodoNumService.saveWorksitePicNum(mStepId, files.length);
        }
        List<WorkSitePhotoResponse.JJImgListBean> jjImgListBeen = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                WorkSitePhotoResponse.JJImgListBean jjImgListBean = new WorkSitePhotoResponse.JJImgListBean();
                jjImgListBean.type = 1;
                jjImgListBean.ImgUrl = f.getAbsolutePath();
                jjImgListBean.isChecked = true;
                // name is the key onUploadChange matches upload events against.
                jjImgListBean.name = f.getName();
                jjImgListBeen.add(jjImgListBean);
            }
        }
        // Reverses whatever order listFiles returned; the platform does not define that order.
        Collections.reverse(jjImgListBeen);
        return jjImgListBeen;
    }

    /**
     * Last receivable values loaded or saved, which the change methods compare the fields against;
     * null before a load and after a failed load.
     */
    private ReceivablesResponse.DatasBean receivables;

    @Override
    public void getReceivables(String stepId) {
        RequestParams requestParams = new RequestParams(API.GET_RECEIVABLES_DATA);
        requestParams.addParameter("apikey", "YOUR_API_KEY");
        requestParams.addParameter("PhotosFolderId", stepId);

        XHttp.get(requestParams, ReceivablesResponse.class, new RequestCallBack<ReceivablesResponse>() {
            @Override
            public void onSuccess(ReceivablesResponse result) {
                // A non-1 status leaves receivables and the fields as they were.
                if (result.status == 1) {

                    receivables = result.datas;
                    view.showInputValue(receivables.YSMoney, receivables.SSMoney, receivables.SKRemark);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // The fields show the failure text. receivables is cleared, so the change methods
                // ignore edits until a later load succeeds.
                receivables = null;
                String s = "加载失败";
                view.showInputValue(s, s, s);
            }

            @Override
            public void onFinish() {
                receivablesLoadFinish = true;

                if (photoLoadFinish) {
                    view.stopListRefresh(1);
                }
            }
        }, API.GET_RECEIVABLES_DATA);

    }

    @Override
    public void changeYsMoney() {
        // Nothing is saved until receivables have loaded, and a save happens only when the field
        // differs from the loaded value. After a successful save, setReceivables updates the
        // compared values to the saved ones.
        if (receivables == null) {
            return;
        }

        if (!view.getYsMoney().equals(receivables.YSMoney)) {
            setReceivables();
        }
    }

    @Override
    public void changeSsMoney() {
        if (receivables == null) {
            return;
        }

        if (!view.getSsMoney().equals(receivables.SSMoney)) {
            setReceivables();
        }
    }

    @Override
    public void changeRemark() {
        if (receivables == null) {
            return;
        }
        if (!view.getRemark().equals(receivables.SKRemark)) {
            setReceivables();
        }
    }

    @Override
    public synchronized void onUploadChange(UploadStateChangedEvent event) {//上传状态改变时实时刷新显示
        // Entries are matched by file name among checked items only; each match gets the event's
        // progress and state, and the list is refreshed for every match.
        boolean uploaded = false;
        for (WorkSitePhotoResponse.JJImgListBean jjImgListBean : imgList) {
            if (jjImgListBean.isChecked) {

                if (event.getUpload().getName().equals(jjImgListBean.name)) {

                    jjImgListBean.uploadProgress = event.getUpload().getProgress();
                    jjImgListBean.uploadStatus = event.getUpload().getUploadState();
                    if (jjImgListBean.uploadStatus == 5) {//上传成功切至网络图片

                        // The entry becomes a server photo (type 0) with the returned id and URLs,
                        // the craft step is updated, and the stored count drops by one.
                        jjImgListBean.type = 0;
                        jjImgListBean.PhotosId = event.getUpload().getResultPhotoId();
                        jjImgListBean.ImgUrl = event.getUpload().getResultImgUrl();
                        jjImgListBean.bigImg = event.getUpload().getResultBigImg();
                        CraftStepHelper.getInstance().updateCraftStep(mStepId, 1);
                        reducePicNum();//自己减一 返回键时告诉上级刷新界面
                        uploaded = true;
                    }
                    view.refreshList(imgList);
                }
            }
        }
        // Converted entries are now type 0 but still sit among local ones, so the list is
        // re-sorted to put local entries back in front before the final refresh.
        if (uploaded) {
            keepLocalFirst();
            view.refreshList(imgList);
        }
    }

    private void keepLocalFirst() {
        Collections.sort(imgList, new Comparator<WorkSitePhotoResponse.JJImgListBean>() {
            @Override
            public int compare(WorkSitePhotoResponse.JJImgListBean a, WorkSitePhotoResponse.JJImgListBean b) {
                // The key is 0 for non-server entries and 1 for server ones; Collections.sort is
                // stable, so [local A, server B, local C] becomes [A, C, B] with each group's
                // order kept.
                return (a.type != 0 ? 0 : 1) - (b.type != 0 ? 0 : 1);
            }
        });
    }


    @Override
    public boolean isUploading() {
        if (imgList == null) {
            return false;
        }
        for (WorkSitePhotoResponse.JJImgListBean jjImgListBean : imgList) {
            // True as soon as any entry has uploadStatus 2 or 3; false for a null or empty list.
            if (jjImgListBean.uploadStatus == 3 || jjImgListBean.uploadStatus == 2) {
                return true;
            }
        }
        return false;
    }
    //图片数减一

    @Override
    public void reducePicNum() {
        // The count is decremented only when a stored count exists, but RESULT_OK is set either
        // way.
        TodoNumBean todoNumBean = TodoNumService.getTodoNumByStepId(mStepId);
        if (todoNumBean != null) {
            todoNumBean.worksitePicNum--;
            TodoNumService.saveWorksitePicNum(mStepId, todoNumBean.worksitePicNum);
        }
        view.setResult(Activity.RESULT_OK);
    }


    private void setReceivables() {
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.SET_RECEIVABLES_DATA);
        requestParams.addParameter("apikey", "YOUR_API_KEY");
        requestParams.addParameter("PhotosFolderId", mStepId);
        // Field values are read once, so the success callback stores exactly what was sent even if
        // the fields change while the request runs.
        final String ysMoney = view.getYsMoney();
        final String ssMoney = view.getSsMoney();
        final String remark = view.getRemark();
        requestParams.addParameter("YSMoney", ysMoney);
        requestParams.addParameter("SSMoney", ssMoney);
        requestParams.addParameter("SKRemark", remark);
        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                view.showToast(result.msg);
                // receivables can be cleared by a failed reload in the meantime, so a null check
                // guards the update.
                if (result.status == 1 && receivables != null) {
                    receivables.YSMoney = ysMoney;
                    receivables.SSMoney = ssMoney;
                    receivables.SKRemark = remark;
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

    @Override
    public void start() {
        // With no receivables request (shootType other than 2) its flag is preset to true, so the
        // photo request's onFinish alone stops the refresh.
        receivablesLoadFinish = true;
        photoLoadFinish = false;

        loadNetData();
        if (shootType == 2) {
            receivablesLoadFinish = false;
            getReceivables(mStepId);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After shooting, the number of returned files is added to the stored count, and the local
        // scan then picks up the new files.
        if (requestCode == WorksitePhotoFragment.REQUESTCODE && resultCode == Activity.RESULT_OK) {
            //拍摄返回
            Bundle bundle = data.getExtras();
            ArrayList<String> resultList = bundle.getStringArrayList("resultfile");
            TodoNumBean todoNumBean = TodoNumService.getTodoNumByStepId(mStepId);
            if (todoNumBean != null && resultList != null) {
                TodoNumService.saveWorksitePicNum(mStepId, todoNumBean.worksitePicNum + resultList.size());
            }
            loadLocalData();

        }

        // Returning from the preview with RESULT_OK reloads from the server, showing the loading
        // dialog that loadLocalData later hides.
        if (requestCode == WorksitePhotoFragment.PREVIEW && resultCode == Activity.RESULT_OK) {
            view.showLoadingDialog();
            loadNetData();
        }
    }
}
