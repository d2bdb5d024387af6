/*
 * Defines the contract between the after-sale shoot screen and its presenter. The View exposes tab
 * and right-button switching, location display, the title and camera launch. The Presenter adds
 * location upload, cancelling all requests and opening the camera to the base presenter.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class AfterSaleShootContract {

    public interface View extends BaseView {
        @Override
        void showToast(String s);

        /**
         * 设置右键按钮为拍摄状态
         */
        void setRightButton2Shoot();

        /**
         * 展示拍摄界面
         * @param which 展示那个页面
         *              0:业主照片
         *              1:售后照片
         *              2:售后视频
         */
        void switchTab(int which);

        /**
         * Takes the same page indexes as switchTab and picks the title-bar right button for that
         * page.
         */
        void switchButton(int which);

        void showLocation(String location, String locationTime);

        void hideRightButton();

        void setResult(int resultCode);

        void setTitle(String title);

        /**
         * Offers the one-time location upload, the counterpart of showLocation once a location
         * exists.
         */
        void showGetLocationButton();

        /**
         * 设置右键按钮为拍照状态
         */
         void setRightButton2Camera();

        /**
         * Receives the target path from the presenter and launches the capture screen with it.
         */
        void openCamera(String downloadPath, String dateStr);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void uploadLocation();
        public abstract void cancleAllRequest();


        public abstract void openCamera();
    }
}
