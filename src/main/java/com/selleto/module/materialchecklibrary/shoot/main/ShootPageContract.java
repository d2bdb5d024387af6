/*
 * Pairs the view and presenter types of the shooting screen. The presenter is built with its View
 * and exposes camera, location upload, quality-problem launch and request cancellation. The View
 * exposes only the display and navigation actions the presenter calls back on.
 */
package com.selleto.module.materialchecklibrary.shoot.main;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class ShootPageContract {
    public interface View extends BaseView {
        void setTitle(String title);

        void setRightButton2Camera();

        void setRightButton2Shoot();

        void setRightButton2Add();

        void hideRightButton();

        /**
         * switchTab and switchButton take page indices 0 to 3. The shown activity ignores any
         * other value.
         */
        void switchTab(int which);

        void switchButton(int which);

        void showLocation(String location, String locationTime);

        void showGetLocationButton();

        void showToast(String msg);

        void openCamera(String path, String addressInfo);

        void startQualityProblemOperation(String stepId, int operation, String JJParticularsName, String JJId);

        /**
         * An implementing Activity already satisfies this through Activity.setResult(int), with no
         * override needed.
         */
        void setResult(int resultCode);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void cancleAllRequest();

        public abstract void startQualityProblemOperation();

        public abstract void uploadLocation();

        public abstract void openCamera();
    }
}
