/*
 * Keeps one shared photo list that mixes server photos (type 0) with local .jpg shots (type 1)
 * from a per-user, per-building, per-diary folder. `start` fetches server photos, and camera
 * results, preview returns and upload events then mutate that same list. Each change is pushed to
 * the view with `refreshList`. Local entries become server entries in place when an upload
 * finishes. `initVariable` must run first, because it creates the list and the folder path.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.shoot.neighbourhood_photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.modules.found.xiaoqu_daka.shoot.main.NeighbourhoodShootPageActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Holds one list: local .jpg files from the diary folder first, then server photos.
 */
public class NeighbourhoodPhotoPresenter extends NeighbourhoodPhotoContract.Presenter {

    private String userID;
    /**
     * Every load, camera result and upload event reads or replaces this list, so the view always
     * gets this exact instance.
     */
    private List<NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean> imgList;
    private String buildingID;
    private String diaryID;
    /**
     * Derived from the user, building and diary ids, and recomputed in `setDiaryID` so scans
     * follow the current diary.
     */
    private String path;
    private boolean isUploadLocation;

    public NeighbourhoodPhotoPresenter(NeighbourhoodPhotoContract.View view) {
        super(view);
    }

    @Override
    public void initVariable(NeighbourhoodShootPageActivity.ShootPageBundle bundle) {
        userID = UserHelper.getUser().id + "";
        buildingID = bundle.buildingID;
        diaryID = bundle.diaryID;
        isUploadLocation = bundle.isUploadLocation;
        // Same folder layout the shoot page uses for the camera, so shots taken there are found by
        // `scanLocalPic`.
        path = FileConfig.getImageBasePath() + File.separator + "daka" + File.separator +
                userID + File.separator + buildingID + File.separator + diaryID;
        imgList = new ArrayList<>();
    }

    @Override
    public void initView() {
    }

    @Override
    public void openCamera() {
        if (TextUtils.isEmpty(diaryID)) {
            view.showToast("请先进行定位！");
            return;
        }
        view.openCamera(path);
    }

    @Override
    public void loadNetData() {
        // With no diary there is nothing to fetch, so the method only closes the loading dialog
        // and ends the refresh.
        if (TextUtils.isEmpty(diaryID)) {
            view.hindLoadingDialog();
            view.stopListRefresh(0);
            return;
        }
        NeighbourhoodPhotoService.getWorksitePhoto(new RequestCallBack<NeighbourhoodPhotoResponse>() {
            @Override
            public void onSuccess(NeighbourhoodPhotoResponse result) {
                if (result.status == 1) {
                    // The server list is reversed and then local files are prepended. For example,
                    // server [A,B,C] and local [y,x] become [y,x,C,B,A].
                    Collections.reverse(result.JsonForums.ConImg);
                    imgList = result.JsonForums.ConImg;
                    // Assigning a new list drops earlier local entries and their upload status; a
                    // fresh disk scan rebuilds them.
                    imgList.addAll(0, scanLocalPic());
                    view.refreshList(imgList);
                    view.setHeadLocation(result.JsonForums.Address, result.JsonForums.DataTime);
                } else {
                    // On a server-side failure, the on-disk shots are still merged into whatever
                    // list is already shown.
                    loadLocalData();
                    view.showToast(result.msg);
                }
                view.stopListRefresh(0);
            }

            @Override
            public void onError(FailedReason failedReason, String info) {
                loadLocalData();
                view.showToast(info);
                view.stopListRefresh(1);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, diaryID);
    }

    @Override
    public void loadLocalData() {
        // Merges fresh disk files into the current list, skipping names already present. If the
        // list holds a.jpg and the disk has a.jpg and b.jpg, only b.jpg is prepended.
        List<NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean> localList = scanLocalPic();
        for (NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean b : imgList) {
            // Walks backwards so that removing an element does not shift the indices still to be
            // checked.
            for (int i = localList.size() - 1; i >= 0; i--) {
                if (localList.get(i).name.equals(b.name)) {
                    localList.remove(i);
                }
            }
        }
        imgList.addAll(0, localList);
        view.refreshList(imgList);
    }

    @Override
    public void startPreviewPic(int position) {
        PicShowActivity.PicBundle bundle = new PicShowActivity.PicBundle();
        // Counts the items of the tapped kind (server type 0, or local) added to the preview so far.
        int picCount = 0;
        //按下的是网络上的图片
        if (imgList.get(position).type == 0) {
            // Description and voice are enabled only for server photos, which carry `PictureDesc`
            // and `MP3Url`.
            bundle.supportDesc = true;
            bundle.supportVoice = true;
            for (int i = 0; i < imgList.size(); i++) {
                if (imgList.get(i).type != 0) {
                    continue;
                }
                if (i == position) {
                    bundle.selectPage = picCount;
                }
                picCount++;
                bundle.photos.add(new PhotoBean(imgList.get(i).PhotosId, imgList.get(i).imgUrl,
                        imgList.get(i).bigImg, imgList.get(i).MP3Url, imgList.get(i).PictureDesc));
            }
        } else {//按下的是本地图片
            for (int i = 0; i < imgList.size(); i++) {
                if (imgList.get(i).type == 0) {
                    continue;
                }
                if (i == position) {
                    bundle.selectPage = picCount;
                }
                picCount++;
                bundle.photos.add(new PhotoBean("file://" + imgList.get(i).imgUrl, ""));
            }
        }
        view.startPicPreview(bundle);
    }

    @Override
    public void deleteLocalPic(String buildingCommunity, String name) {

    }

    @Override
    public List<File> getSelectedPics() {
        // Returns null rather than an empty list when `initVariable` has not run.
        if (imgList == null) {
            return null;
        }
        List<File> selectedList = new ArrayList<>();
        for (NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean b : imgList) {
            // Only checked entries are sent, and scanned or freshly shot files start checked.
            if (b.isChecked) {
                selectedList.add(new File(b.imgUrl));
            }
        }
        return selectedList;
    }

    @Override
    public void uploadAllPic() {
        // Hands the files to the upload service, whose progress comes back through
        // `onUploadChange`.
        NeighbourhoodPhotoService.uploadPic(getSelectedPics(), userID, buildingID, diaryID);
    }

    @Override
    public List<NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean> scanLocalPic() {
        File dir = new File(path);
        // Creates the folder on the first visit, so the listing below finds an empty directory.
        dir.mkdirs();
        File[] pics = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The suffix match is case-sensitive, so ".JPG" files are ignored.
                return name.endsWith(".jpg");
            }
        });
        List<NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean> localList = new ArrayList<>();
        // `listFiles` returns null when the path is not a readable directory, which yields an
        // empty list.
        if (pics != null) {
            for (File pic : pics) {
                NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean b = new NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean();
                b.type = 1;
                b.imgUrl = pic.getAbsolutePath();
                b.isChecked = true;
                b.name = pic.getName();
                localList.add(b);
            }
        }
        // Reverses the order `listFiles` returned; Java does not fix that order.
        Collections.reverse(localList);
        return localList;
    }

    @Override
    public boolean isUploading() {
        for (NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean b : imgList) {
            // Upload states 2 and 3 count as in progress; any other state does not block.
            if (b.uploadStatus == 3 || b.uploadStatus == 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDiaryID(String diaryID) {
        this.diaryID = diaryID;
        // Must match the folder rule in `initVariable`, or later scans and shots would use
        // different folders.
        path = FileConfig.getImageBasePath() + File.separator + "daka" + File.separator +
                userID + File.separator + buildingID + File.separator + diaryID;
    }

    @Override
    public void start() {
        // The dialog is closed by `loadNetData`, either in its early return or in the request's
        // `onFinish`.
        view.showLoadingDialog();
        loadNetData();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For request 406 the intent carries file paths under "resultfile". Each path is inserted
        // at index 0, so [p1,p2] ends up as [p2,p1,…].
        if (requestCode == 406) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle b = intent.getExtras();
                ArrayList<String> list = b.getStringArrayList("resultfile");
                if (list != null) {
                    for (String path : list) {
                        NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean bean = new NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean();
                        bean.type = 1;
                        bean.isChecked = true;
                        bean.imgUrl = new File(path).getAbsolutePath();
                        bean.name = new File(path).getName();
                        imgList.add(0, bean);
                    }
                    view.refreshList(imgList);
                }
            }
        }
        // When a preview returns OK, the list is reloaded from the server.
        if (requestCode == NeighbourhoodPhotoFragment.PREVIEW) {
            if (resultCode == Activity.RESULT_OK) {
                view.showLoadingDialog();
                loadNetData();
            }
        }
    }

    @Override
    public synchronized void onUploadChange(UploadStateChangedEvent event) {
        for (NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean b : imgList) {
            //未选中不处理
            if (!b.isChecked) {
                continue;
            }
            // Events are matched to checked entries by file name, so two checked entries with the
            // same name would both be updated.
            if (event.getUpload().getName().equals(b.name)) {
                b.uploadProgress = event.getUpload().getProgress();
                b.uploadStatus = event.getUpload().getUploadState();
                //如果上传完成，则认为上传完毕
                if (b.uploadStatus == 5) {
                    // When the state reaches 5, the entry becomes a server photo (type 0) with the
                    // returned id and URLs, and later previews treat it that way.
                    b.type = 0;
                    b.PhotosId = event.getUpload().getResultPhotoId();
                    b.imgUrl = event.getUpload().getResultImgUrl();
                    b.bigImg = event.getUpload().getResultBigImg();
                }
                view.refreshList(imgList);
            }
        }
    }

    @Override
    public void deleteNetPic(String photosId) {
        // Posts the photo id to the delete endpoint; this method only shows the server's message
        // and leaves the list unchanged.
        RequestParams params = new RequestParams(API.POST_DELETE_PIC);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("PhotosId", photosId);
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                view.showToast(result.msg);
            }

            @Override
            public void onError(FailedReason failedReason, String info) {

            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }
}
