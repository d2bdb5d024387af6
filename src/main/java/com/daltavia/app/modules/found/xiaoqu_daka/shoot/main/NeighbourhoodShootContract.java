/*
 * Contract between the sign-in shoot screen and its presenter. The view covers the title, the
 * camera button, page and button switching, location display and the upload-confirm dialog. The
 * presenter opens the camera, uploads the location for a user and cancels pending requests.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.shoot.main;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class NeighbourhoodShootContract {
    public interface View extends BaseView {
        void setTitle(String s);

        void setRightButton2Camera();

        void hideRightButton();

        void openCamera(String s);

        /**
         * switchTab moves the bottom tab selection, while switchButton changes the top-bar button
         * for the same page index.
         */
        void switchTab(int which);

        void switchButton(int whitch);

        void showLocation(String location, String builting);

        void showGetLocationButton();

        void showSetLocationDialog();

        /**
         * The host activity's inherited Activity.setResult(int) satisfies this method.
         */
        void setResult(int RESULT_OK);

        void setFragmentDiaryID(String diaryID);

        @Override
        void showToast(String str);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View iBaseView) {
            super(iBaseView);
        }

        public abstract void openCamera();

        public abstract void uploadLocation(String userId);

        public abstract void cancleAllRequest();
    }
}
