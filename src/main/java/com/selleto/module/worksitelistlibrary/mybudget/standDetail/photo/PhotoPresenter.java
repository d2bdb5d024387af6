/*
 * Manages the per-product folder of local jpgs waiting to be uploaded and the server's photo
 * groups for one material. start rescans the folder, wraps the files as one group attributed to
 * the logged-in user, and pushes it to the view. Selecting photos copies them into the folder and
 * rescans. Uploading sends each file separately; a successful upload deletes that file and
 * rescans, which can also trigger a server reload. allPhotos holds the flat file list from the
 * last scan, and deletePhoto and uploadPhoto return early when it is empty.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.photo;

import android.app.Activity;
import android.content.Intent;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.FileUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.photoselector.model.PhotoModel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class PhotoPresenter extends PhotoContract.Presenter {

    /**
     * Built as the budget photo path, then product, then the id; start and copyPhotos both use it.
     */
    private String photosPath;//存放本地照片的路径

    /**
     * Holds at most one group, the local one, and is handed by reference to the view.
     */
    private ArrayList<BudgetMaterialPhoto> photos = new ArrayList<>();//照片数据

    /**
     * The flat list of local beans; it is reset only when the scan finds files.
     */
    private ArrayList<BudgetImglistBean> allPhotos = new ArrayList<>();
    private int materialId;

    public PhotoPresenter(PhotoContract.View view, int productId) {
        super(view);

        // For a negative id the view is closed, and materialId and photosPath are left unset.
        if (productId < 0) {
            view.showMessage("请检查参数设置");
            view.finish();
            return;
        }
        this.materialId = productId;
        photosPath = FileConfig.getBudgetPhotoPath()
                + File.separator
                + "product"
                + File.separator
                + productId;

    }

    @Override
    public void start() {
        // 获取本地文件下的所有图片 -- 文件第一层
        view.showLoadingDialog();
        File file = new File(photosPath);
        // Creating the folder first means a new product scans as empty; listFiles can still return
        // null, which the checks below allow for.
        file.mkdirs();


        File[] files = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Only names ending in lowercase ".jpg" count, which matches the names that
                // copyPhotos writes.
                if (filename.endsWith(".jpg")) {
                    return true;
                }
                return false;
            }
        });
        photos.clear();

        BudgetMaterialPhoto budgetMaterialPhoto = new BudgetMaterialPhoto();
        // The group carries the current user's identity, and its time string is formatted as
        // "MM-dd hh:mm:ss".
        budgetMaterialPhoto.setUserId(UserHelper.getUser().id);
        budgetMaterialPhoto.setUserImg(UserHelper.getUser().userImg);
        budgetMaterialPhoto.setUserNickName(UserHelper.getUser().trueName);
        budgetMaterialPhoto.setRoleName(UserHelper.getUser().roleName);
        budgetMaterialPhoto.setStrCreateDate(DateUtils.getCurrentDate("MM-dd hh:mm:ss"));

        List<BudgetImglistBean> photoBeanList = new ArrayList<>();
        List<BudgetImglistBean> usePhotoBeans = new ArrayList<>();
        if (files != null && files.length > 5) {
        } else {
        }

        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                BudgetImglistBean photoBean = new BudgetImglistBean();
                photoBean.setImgUrl(f.getAbsolutePath());
                photoBean.setUploadStatus(0);
                photoBean.setUploadProgress(0);

                photoBeanList.add(photoBean);
                photoBean.setType(1);
            }
            budgetMaterialPhoto.setImgList(photoBeanList);
            // 将所有的图片取出来


            allPhotos.clear();
            allPhotos.addAll(photoBeanList);
            budgetMaterialPhoto.setImglistSize(files.length);
            photos.add(budgetMaterialPhoto);
        }
        // 准备好各种数据 显示list
        if (RuleUtils.isEmptyList(photos)) {
            // The view is updated even when no jpgs remain, so emptying the folder removes the
            // local group from the display.
            view.showPhotos(photos);
        } else {
            view.showPhotos(photos);
        }


        view.hindLoadingDialog();
    }

    @Override
    public void destroy() {

    }


    private void getAllPhotos() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // 只处理确认返回且带有数据的结果
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The selector returns its picks as PhotoModel parcelables under "photos".
            ArrayList<PhotoModel> selected = data.getParcelableArrayListExtra("photos");
            if (!RuleUtils.isEmptyList(selected)) {
                copyPhotos(selected);
            }
        }
    }

    @Override
    public void deletePhoto(BudgetImglistBean budgetImglistBean) {

        if (RuleUtils.isEmptyList(allPhotos)) {
            return;
        }

        // For local beans, getImgUrl is the absolute path set during the scan.
        File file = new File(budgetImglistBean.getImgUrl());
        if (file.exists()) {
            file.delete();
        }
        start();

        // This is checked after start(): the size is 1 when one file remains, and also when the
        // last file was just deleted, because an empty folder leaves allPhotos unchanged; in both
        // cases the server list is reloaded.
        if (allPhotos.size() == 1) {
            getPhotoList();
        }

    }

    //上传图片
    @Override
    public void uploadPhoto() {
        if (RuleUtils.isEmptyList(allPhotos)) {
            return;
        }
        view.showLoadingDialog();
        // Every file in this call is sent with the same timestamp as "guids".
        String guids = String.valueOf(System.currentTimeMillis());
        for (int i = 0; i < allPhotos.size(); i++) {
            // The bean is captured per iteration, so each success callback deletes its own file
            // even if an earlier callback has already rebuilt allPhotos.
            BudgetImglistBean budgetImglistBean = allPhotos.get(i);
            File f = new File(allPhotos.get(i).getImgUrl());
            final int j = i;
            RequestParams params = new RequestParams(API.UploadBudgetMaterialImg);
            params.addParameter("materialId", materialId);
            params.addParameter("userId", UserHelper.getUser().id);
            params.addParameter("guids", guids);
            params.addParameter("imgFile", f);
            // Each file is a separate request.
            XHttp.uploadFile(params, BaseResponse.class, new ProgressCallback<BaseResponse>() {

                @Override
                public void onLoading(int progress, long total, long current, boolean isDownloading) {

                }

                @Override
                public void onSuccess(BaseResponse result) {
                    // Status 1 counts as success; only then is the local copy deleted and the list
                    // refreshed through deletePhoto.
                    if (result.status == 1) {
                        deletePhoto(budgetImglistBean);
                    }
                }

                @Override
                public void onError(FailedReason reason, String errorInfo) {

                }

                @Override
                public void onFinish() {
                    // Each request's finish hides the loading dialog.
                    view.hindLoadingDialog();
                    if (j == allPhotos.size()) {
                        view.showMessage("上传完毕");
                    }
                }
            });
        }
    }

    @Override
    public void getPhotoList() {
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.GetBudgetMaterialImg);
        requestParams.addParameter("MaterialId", materialId);

        XHttp.get(requestParams, photoResultBean.class, new RequestCallBack<photoResultBean>() {
            @Override
            public void onSuccess(photoResultBean result) {
                // Only status 1 reaches the view; other statuses and errors leave the current
                // display as it is.
                if (result.status == 1) {
                    List<BudgetMaterialPhoto> materialPhotoList = result.getDatas();
                    view.showNetData(materialPhotoList);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GetBudgetMaterialImg);
    }

    private void copyPhotos(ArrayList<PhotoModel> selected) {
        view.showLoadingDialog();
        for (PhotoModel photoModel : selected) {
            // Each pick is copied into the product folder under a millisecond-timestamp name
            // ending in .jpg, so the next scan includes it.
            FileUtils.copyFile(photoModel.getOriginalPath(), photosPath + File.separator + System.currentTimeMillis() + ".jpg");
        }
        view.hindLoadingDialog();
        // Rescanning pushes the new local group to the view.
        start();
    }


}
