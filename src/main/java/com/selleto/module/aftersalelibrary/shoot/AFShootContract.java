/*
 * MVP contract for the after-sale shoot screen: AFShootActivity implements View. Presenter lists
 * what the screen needs from its logic: user identity and role, loading the after-sale detail, the
 * after-sale and owner location texts, the camera and request cancellation.
 */
package com.selleto.module.aftersalelibrary.shoot;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.aftersalelibrary.detail.AfterSaleDetailResponse;

public class AFShootContract {
    public interface View extends BaseView {

        void setPages(AFShootActivity.ShootPageBundle parcelableExtra);

        /**
         * AFShootActivity satisfies this with the setResult(int) it inherits from Activity.
         */
        void setResult(int resultCode);

        void showLoadErrorDialog(String msg);

        void showOwnerProblem(AfterSaleDetailResponse.AfterSale afterSale);

        void showOwnerEvaluate(AfterSaleDetailResponse.AfterSale afterSale);

        void setTitle(String title);

        void switchTab(int which);

        void setRightButton2Shoot();

        void setRightButton2Camera();

        void setOwnerProblemTitle();

        void setOwnerEvaluateTitle();

        void switchButton(int which);

        void showLocation();

        void showGetLocationButton();

        void openCamera(String path, String addressInfo);
    }

    /**
     * The constructor hands the view to BasePresenter, so a presenter is tied to one view from
     * creation.
     */
    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract int getUserId();

        public abstract int getUserDuty();

        public abstract void getAfterSaleDetail();

        public abstract String getJJId();


        public abstract void checkLocation();

        public abstract void uploadLocation(String location);

        public abstract String getAfterSaleLocation();

        public abstract String getAfterSaleLocationTime();

        public abstract String getOwnerLocation();

        public abstract String getOwnerLocationTime();

        public abstract boolean getHasLocation();

        public abstract void openCamera();

        /**
         * AFShootActivity calls this from onDestroy.
         */
        public abstract void cancleAllRequest();

    }

}
