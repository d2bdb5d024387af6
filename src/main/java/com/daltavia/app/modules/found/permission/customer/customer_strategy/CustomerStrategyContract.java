/*
 * Defines what the strategy screen and its presenter exchange: the presenter loads, renames, adds
 * and deletes entries, and the view receives the new list, an error text, or a success signal
 * after a change.
 */
package com.daltavia.app.modules.found.permission.customer.customer_strategy;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.customer.respone.CustomerStrategyResponse;

import java.util.List;

public class CustomerStrategyContract {
    public interface View extends BaseView {
        void refreshList(List<CustomerStrategyResponse.DataBean> list);

        void showErrorMessage(String msg);
        void showSuccess();
    }

    public abstract static class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }
        public abstract void getData();
        /**
         * name is the new name for the entry with this id.
         */
        public abstract void setData(String name,String id);
        public abstract void addData(String name);
        public abstract void deleteData(String id);
    }
}
