/*
 * Defines the contract between the neighbourhood photo screen and its presenter. The presenter
 * loads server and local photos into one list and pushes it to the view through `refreshList`. It
 * also drives the progress and loading dialogs, opens the camera at a folder path, and feeds
 * upload-state events back into the list.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.shoot.neighbourhood_photo;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.daltavia.app.modules.found.xiaoqu_daka.shoot.main.NeighbourhoodShootPageActivity;

import java.io.File;
import java.util.List;

public class NeighbourhoodPhotoContract {
    public interface View extends BaseView {
        /**
         * The progress dialog is separate from the loading dialog, and `setProgressDialog` updates
         * it.
         */
        void showProgressDialog();

        void hideProgressDialog();

        void setProgressDialog(int progress);

        void setHeadLocation(String address, String locationTime);

        void openCamera(String path);

        void refreshList(List<NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean> imgList);

        /**
         * The presenter passes 0 after a normal load or when there is no diary, and 1 after a
         * network error.
         */
        void stopListRefresh(int state);

        /**
         * 设置结果
         *
         * @param requestCode
         */
        void setResult(int requestCode);

        void startPicPreview(PicShowActivity.PicBundle picBundle);

        void startListRefesh();

        void showContentPage();

        void showEmptyPage();

        @Override
        void showToast(String msg);
    }

    /**
     * Implementations keep their state between calls, so `initVariable` must run before the load,
     * scan and upload methods.
     */
    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void initVariable(NeighbourhoodShootPageActivity.ShootPageBundle bundle);

        public abstract void initView();

        public abstract void loadNetData();

        public abstract void loadLocalData();

        public abstract void startPreviewPic(int position);

        public abstract void deleteLocalPic(String mStandardId, String name);

        public abstract List<File> getSelectedPics();

        public abstract void uploadAllPic();

        public abstract void openCamera();

        /**
         * Does nothing by default, so subclasses override it only when they handle results.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

        }

        /**
         * Returns entries for files already on disk, which the presenter merges into its list.
         */
        public abstract List<NeighbourhoodPhotoResponse.JsonForumsBean.ConImgBean> scanLocalPic();

        /**
         * Lets the view ask whether any list entry is still mid-upload before leaving.
         */
        public abstract boolean isUploading();

        /**
         * Setting a new diary id also changes the folder that later scans and camera shots use.
         */
        public abstract void setDiaryID(String diaryID);

        /**
         * 通知上传状态改变
         */
        public abstract void onUploadChange(UploadStateChangedEvent event);

        public abstract void deleteNetPic(String photosId);
    }
}
