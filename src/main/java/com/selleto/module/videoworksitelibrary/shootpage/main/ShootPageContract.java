/*
 * MVP contract for the shooting page. View lists what the presenter may ask of the screen, such as
 * right-button modes, tab switches, location display, step reminders, problem screens and dialogs.
 * Presenter is the abstract base that is bound to that View through BasePresenter's constructor.
 * Concrete presenters supply camera opening, location check, upload, history and deletion, problem
 * recording, reporting and request cancellation.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.StepRemindResponseNew;

import java.util.List;

public class ShootPageContract {

    public interface View extends BaseView {
        void showNextSteps(StepRemindResponse response);


        /**
         * clearRightButton and the four setRightButton methods below each put the right-hand
         * button into one mode.
         */
        void clearRightButton();

        void setRightButtonToBaoBei();

        void setRightButton2Add();

        void setRightButton2Camera();

        void setRightButton2Shoot();

        void setResult(int resultCode);

        void switchTab(int index);

        void switchButton(int index);

        /**
         * Passes the step to confirm, plus a flag telling the screen whether saving is needed.
         */
        void confirmFinish(StepRemindResponse.StepRemind stepRemind, boolean needSave);

        /**
         * Gives the screen the step and the delay reasons to offer in the dialog.
         */
        void showDelayDialog(StepRemindResponse.StepRemind stepRemind, List<DelayReasonResponse.Reason> reasons);


        void openCamera(String stepName, String stepId);

        @Override
        void showToast(String msg);

        void showVideoCircle(boolean show);

        void showPictureCircle(boolean show);

        void showLoadErrorDialog(String msg);

        void showLocation(String address, String index);

        void hideLocation();

        void showGetLocationButton(boolean show);

        void setTitle(String title);

        void startQualityProblemOperation(String title, int gridEntityId, String stepId, String JJId);

        void startWorkProblemOperation(String title, String stepId, String JJId);

        void setPages(ShootPageBundle pages);

        void delaySuccess();

        void hindGetLocationButton();

        void showDeleteLocationData(String positionId);

        void refreshLocationHistory(List<StepLocationHistoryResponse.StepLocationHistory> list);

        void setPositionId(String positionId);

        void refreshMaterialsNotify(MaterialsNotifyResponse.DatasBean list);

        void showNeedConfirmStepNum(NeedConfirmStepNumResponse stepNumResponse);

        /**
         * Counterpart of showNextSteps for the StepRemindResponseNew format.
         */
        void showNextStepsNew(StepRemindResponseNew response);
    }


    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View baseView) {
            super(baseView);
        }

        public abstract void openCamera();

        public abstract String getStepId();

        public abstract void checkLocation();

        /**
         * One overload takes the step id explicitly; the next takes only the address.
         */
        public abstract void uploadLocation(String address, String stepId);

        public abstract void uploadLocation(String address);

        public abstract void getStepLocationHistory();

        /**
         * Meant to cancel the presenter's outstanding requests, such as when the page closes.
         */
        public abstract void cancleAllRequest();

        public abstract void deleteLocation(String mAddress,String StepId);

        public abstract void startQualityProblemOperation();

        public abstract String getJJId();

        public abstract void addBaoBei(String jjID);


    }
}
