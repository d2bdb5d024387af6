/*
 * Declares the contract between an after-sale form screen and its presenter. The View only
 * receives a success signal or a loaded record. The Presenter is bound to a View in its
 * constructor and can create an assignment, change one by its after-sale id, or load one by id.
 */
package com.selleto.module.aftersalelibrary.create;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.aftersalelibrary.shoot.AfterSalesInfoResponse;

public class CreateAfterContract {
    public interface View extends BaseView {
        void setResult();
        void setAfterSaleData(AfterSalesInfoResponse.AfterInfoBean datas);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * The create call takes ids plus site and phone details. The change call takes the record
         * id and also takes display names next to the ids of the people it sends.
         */
        public abstract void assignAfterSaleMan(int userId, int gcbUserId, int price, String assignDate, String intro,
                                                int jjId, String userTel, String jjName, String Responsible,
                                                int RectifyDay, int afterSalesClerkUserId);

        public abstract void changeAfterSaleMan(int AfterSalesId,int userId, String userName, int gcbUserId, String gcbUserName, int price,
                                                String intro, String Responsible, int RectifyDay, int afterSalesClerkUserId,
                                                String afterSalesClerkUserName);

        public abstract void getAfterSaleData(int afterSalesId);
    }
}
