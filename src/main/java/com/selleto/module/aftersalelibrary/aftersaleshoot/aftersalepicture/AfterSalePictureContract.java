/*
 * Pairs a view and a presenter for the after-sale picture list. The presenter loads local and
 * network images, uploads all selected ones, deletes and previews them, and follows upload-service
 * state events. It drives the view through list refresh, empty and content pages, toasts, a
 * progress dialog and camera or preview launches.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.aftersalepicture;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;

import java.io.File;
import java.util.List;

public class AfterSalePictureContract {
    public interface View extends BaseView {
        void refreshList(List<AfterSalePictureResponse.JJImgListBean> result);

        void showToast(String msg);

        void showEmptyPage();

        void showContentPage();

        void showMeasureAttrList(List<InputListResponse.InputItem> result);

        void showLoadErrorDialog(String msg);

        void setResult(int status);

        void openCamera(String path, String name);

        void startPicPreview(PicShowActivity.PicBundle bundle);

        void setProgressDialog(int precent);

        void showProgressDialog();

        void hideProgressDialog();

        void startListRefesh();

        void stopListRefresh(int witch);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * Takes AFShootActivity's bundle type directly, whereas the shoot presenter reads
         * AfterSaleShootActivity's bundle from an extras Bundle.
         */
        public abstract void initVariable(AFShootActivity.ShootPageBundle bundle);

        public abstract void initView();

        public abstract void loadLocalData();

        public abstract void loadNetData();

        public abstract void uploadAllPic();

        public abstract void openCamera();

        public abstract List<File> getSelectedPics();

        public abstract void reducePicNum();

        public abstract void deleteLocalPic(String path, String name);

        public abstract void startPreviewPic(int position);

        public abstract void onUploadChange(UploadStateChangedEvent event);

        /**
         * Local images come back as the same bean type the network list uses, so both can be
         * passed to refreshList.
         */
        public abstract List<AfterSalePictureResponse.JJImgListBean> scanLocalPic();

        public abstract boolean isUploading();

        /**
         * Not abstract, so a subclass need not handle activity results; by default they are
         * ignored.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

        }

    }
}
