/*
 * Defines the contract between the owner evaluation screen and its presenter. The view renders the
 * loaded after-sale record, switches its layout by role and by whether an evaluation exists, and
 * reports load and submit results. The presenter is seeded from the shoot page bundle, loads the
 * record and submits the owner's rating.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.ownerevaluate;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.module.aftersalelibrary.detail.AfterSaleDetailResponse;
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;

public class ASOwnerEvaluateContract {
    public interface View extends BaseView {

        void showToast();

        void showDialog(String msg);

        void showLoadErrorDialog(String message);

        void stopListRefresh(int refreshResult);

        void setLayoutShow();

        /**
         * Receives the after-sale record after a successful load, and is expected to refresh flags
         * and layout from it.
         */
        void setLayoutValue(AfterSaleDetailResponse.AfterSale afterSale);

        void submitOwnerEvaluate();

        void submitOwnerEvaluateSuccess();
    }


    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void initVariable(AFShootActivity.ShootPageBundle pageBundle);

        public abstract void getOwnerEvaluate();

        /**
         * Score carries the five encoded category ratings, and assess carries the overall level
         * code.
         */
        public abstract void submitOwnerEvaluate(String score, String assess, String pid,String content);

        public abstract void onSubmitEvaluate(UploadStateChangedEvent stateBusEvent);
    }
}
