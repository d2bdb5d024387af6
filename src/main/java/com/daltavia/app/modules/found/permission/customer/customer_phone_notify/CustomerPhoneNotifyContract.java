/*
 * Pairs the screen's view interface with its abstract presenter; the activity implements View, and
 * CustomerPhoneNotifyPresenter extends Presenter.
 */
package com.daltavia.app.modules.found.permission.customer.customer_phone_notify;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.customer.respone.CustomerPhoneNotifyResponse;

import java.util.List;

public class CustomerPhoneNotifyContract {
    public interface View extends BaseView {

        /**
         * Receives the server's list of groups, each with its roles.
         */
        void refreshList(List<CustomerPhoneNotifyResponse.DataBean> datas);

        void editSuccess();
    }

    public abstract static class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void getData();

        /**
         * Both getData and setData send this id, so it must be set before either runs.
         */
        public abstract void setCelueId(String celueId);

        /**
         * Takes the full settings list already serialized as JSON.
         */
        public abstract void setData(String data);
    }
}
