/*
 * Contract for a managed list screen: the presenter loads a list filtered by mdId and a role list,
 * and updates one entry's flag; the view redraws either list or confirms an edit.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.respone.CustomerManageResponse;
import com.selleto.customer.respone.InsideEvaluationRoleResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class CustomerManageContract {

    public interface View extends BaseView {
        void refreshList(List<CustomerManageResponse.DataBean> data);

        void editSuccess();

        void refreshRoleList(List<InsideEvaluationRoleResponse.DatasBean> datas);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void setMdId(String mdId);

        public abstract void getData(boolean show);

        public abstract void getRoleData();

        /**
         * Both the id and the flag travel as strings, sent as uid and checked.
         */
        public abstract void setData(String id, String issale);
    }
}
