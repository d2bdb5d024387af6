/*
 * Pairs the screen's view callbacks with its abstract presenter. The presenter reports loaded
 * groups through refreshList and a completed save through editSuccess, and it needs setCelueId
 * before getData or setData because both send that id.
 */
package com.daltavia.app.modules.found.permission.customer.customer_text_notify;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.customer.respone.CustomerTextNotifyResponse;

import java.util.List;

public class CustomerTextNotifyContract {

    public interface View extends BaseView {
        void refreshList(List<CustomerTextNotifyResponse.DataBean> data);
        void editSuccess();
    }

    public abstract static class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }
        public abstract void getData();
        public abstract void setCelueId(String celueId);
        public abstract void setData(String json);
    }
}
