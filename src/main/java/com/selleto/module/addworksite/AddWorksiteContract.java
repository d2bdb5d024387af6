/*
 * Declares the view and presenter interfaces for the add-worksite screen. The presenter validates
 * and submits a worksite, loads documentary and customer data, and decides whether manager and
 * designer pick from a list or a popup, then drives the view only through these callbacks.
 */
package com.selleto.module.addworksite;

import com.selleto.lib.common.mvp.base.BasePresenter;
import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.module.addworksite.bean.CustomerInfoBean;

public class AddWorksiteContract {
    public interface View extends BaseView {

        void showIconPrice();

        void setSubmitButtonEnable(boolean enable);

        void showMessage(String message);

        void closeActivity();

        void showManagerList();

        void showDesignerList();

        void showWorksiteInfo(DocumentaryBean.DocumentaryInfoBean infoBean);

        void showDesignerPopup();

        void showManagerPopup();

        void initSiteInfo(CustomerInfoBean.DataBean dataBean);
    }

    public interface Presenter extends BasePresenter {

        void checkData(WorksiteBean worksiteBean);

        void getDocumentaryInfo(String documentaryInfo);

        /**
         * The flag decides whether a fetched answer goes on to open the list or the popup. With
         * false, the presenter only caches the answer and refreshes the price icon.
         */
        void checkManager(boolean showPopup);

        void checkDesigner(boolean isShowPopup);

        void getCustomerInfo(int customerId);
    }




}
