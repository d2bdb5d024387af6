/*
 * Declares the view and presenter pair for a status-reminder screen. The presenter takes a
 * celueId, loads data and posts edited JSON. The view gets back one DataBean through refreshList,
 * and editSuccess after a save.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.respone.CustomerStatusNotifyResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class CustomerStatusNotifyContract {

    public interface View extends BaseView {

        /**
         * Takes a single DataBean object, not a list.
         */
        void refreshList(CustomerStatusNotifyResponse.DataBean data);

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
