/*
 * Declares the view and presenter pair for a text-reminder screen. The presenter takes a celueId,
 * loads data and posts edited JSON. The view gets back a list of DataBean entries through
 * refreshList, and editSuccess after a save.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.respone.CustomerTextNotifyResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class CustomerTextNotifyContract {

    public interface View extends BaseView {

        /**
         * Takes a list, unlike the status contract, which passes one object.
         */
        void refreshList(List<CustomerTextNotifyResponse.DataBean> dataBeanList);

        void editSuccess();

    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void getData();

        public abstract void setCelueId(String celueId);

        public abstract void setData(String dataJson);
    }
}
