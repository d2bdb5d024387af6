/*
 * Contract for a phone-notify list: the presenter loads entries, updates one by id and takes a
 * strategy id as a string; the view redraws the list or confirms an edit.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.respone.CustomerPhoneNotifyResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class CustomerPhoneNotifyContract {

    /**
     * Refers to View before its declaration below, which Java allows for nested types.
     */
    public abstract static class Presenter extends BasePresenter<View> {
        public Presenter(CustomerPhoneNotifyContract.View view) {
            super(view);
        }

        public abstract void getData();

        public abstract void setData(String id);

        public abstract void setCelueId(String id);

    }

    public interface View extends BaseView {

        void refreshList(List<CustomerPhoneNotifyResponse.DataBean> datas);

        void editSuccess();
    }
}
