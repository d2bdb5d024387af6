/*
 * Declares the contract for a shooting page. It holds a View interface with the calls a presenter
 * can make on the screen, and an abstract Presenter, bound to that View through BasePresenter,
 * with the actions the screen can request. Only signatures are declared, and the response types
 * passed to the view come from the videoworksitelibrary shootpage package.
 */
package com.selleto.module.materialchecklibrary.shoot.qualitycheck;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.NeedConfirmStepNumResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepLocationHistoryResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;

import java.util.List;

public class ShootPageContract {

    /**
     * The screen side of the page, and showToast is redeclared from BaseView with the same
     * signature.
     */
    public interface View extends BaseView {

        void setPages(ShootPageActivity.ShootPageBundle shootPageBundle);

        /**
         * 添加事件的按钮
         */
        void setRightButton2Add();

        /**
         * 照相的按钮
         */
        void setRightButton2Camera();

        void setRightButton2Shoot();

        void setRightButtonToBaoBei();

        void setTitle(String mJjParticularsName);

        void refreshMaterialsNotify(MaterialsNotifyResponse.DatasBean datasBean);

        /**
         * Takes the picture folder path and an address text as two arguments.
         */
        void openCamera(String picPath, String addressInfo);

        void refreshLocationHistory(List<StepLocationHistoryResponse.StepLocationHistory> locationHistoryList);

        void showGetLocationButton();

        void hindGetLocationButton();

        void showNextSteps(StepRemindResponse response);

        void delaySuccess();

        void setPositionId(String mJJId);

        /**
         * Gets the step name, the current page index, the step id and JJId in one call.
         */
        void startQualityProblemOperation(String mJjParticularsName, int currentPageIndex, String mStepId, String jJId);

        void showNeedConfirmStepNum(NeedConfirmStepNumResponse needComfirmData);

        /**
         * Takes the step data and a flag telling whether that data is a duplicate.
         */
        void confirmFinish(StepRemindResponse.StepRemind datas, boolean isDataDuplicate);

        /**
         * Gets a duplicate flag together with the step and the list of reasons the dialog is built
         * from.
         */
        void showDelayDialog(boolean isReasonDuplicate, StepRemindResponse.StepRemind stepRemind, List<DelayReasonResponse.Reason> reasonList);

        void hideLocation();

        void showLocation(String location, String address);

        void setResult(int resultOk); // 返回上一个页面

        void showLoadErrorDialog(String error);// 加载时的提示

        void showVideoCircle(boolean isShowVideoCircle);// 显示视频件个数

        void showPictureCircle(boolean isShowPictureCircle);// 显示视频照片个数

        void showDeleteLocationData(String historyId); // 显示删除的数据

        void switchTab(int index); //切换tab

        void switchButton(int index); // 切换按钮

        @Override
        void showToast(String toast);
    }

    /**
     * An abstract presenter typed to this View, which receives the view through the BasePresenter
     * constructor.
     */
    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void getStepLocationHistory();

        public abstract void uploadLocation(String currentLocation);

        public abstract void cancleAllRequest();

        public abstract void checkLocation();

        public abstract void openCamera();

        /**
         * Takes no arguments here, while the View method of the same name takes the step details.
         */
        public abstract void startQualityProblemOperation();

        public abstract void addBaoBei(String attribute);

        public abstract void deleteLocation(String registId, String historyId); // 删除指定id的地址

        /**
         * Both getters hand plain string ids to callers outside the presenter.
         */
        public abstract String getStepId(); //获取stepId

        public abstract String getJJId();// 获取jjid
    }

}
