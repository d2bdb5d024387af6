/*
 * Pairs the node screen's view callbacks with its presenter's operations: the presenter loads,
 * inserts, reorders by id list and deletes nodes for a celueId, and the view answers through
 * refreshList, showSuccess or showErrorMessage.
 */
package com.daltavia.app.modules.found.permission.customer.customer_node;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class CustomerNodeSettingContract {
    public interface View extends BaseView {

        void showErrorMessage(String message);

        void refreshList(List<CustomerNodeSettingResponse.DataBean> list);

        void showSuccess();

    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void getData();

        public abstract void addData(String nodeName, String integral);

        public abstract void setData(String ids);

        public abstract void deleteData(String id);

        public abstract void setCelueId(String id);
    }
}
