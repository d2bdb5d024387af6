/*
 * Defines the screen and presenter interfaces for the follow-up detail permission page. The
 * presenter loads roles and the per-user view flags, updates one user's flag, and reloads the list
 * when a role id is chosen. The view receives lists, a success signal and, through BaseView,
 * toasts and loading dialogs.
 */
package com.daltavia.app.modules.found.permission.customer.customer_manger;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.customer.respone.InsideEvaluationRoleResponse;
import com.selleto.customer.respone.CustomerManageResponse;

import java.util.List;

public class CustomerManageContract {
    /**
     * Callbacks the presenter uses to push results into the screen; each runs when a request
     * returns.
     */
    public interface View extends BaseView {
        /**
         * Receives the users for the current role id, each carrying a string flag for whether that
         * user may view the details.
         */
        void refreshList(List<CustomerManageResponse.DataBean> datas);

        /**
         * Called only after an update succeeds, so the screen can confirm it and reload.
         */
        void editSuccess();

        /**
         * Receives the roles shown in the selectable grid above the user list.
         */
        void refreshRoleList(List<InsideEvaluationRoleResponse.DatasBean> datas);
    }

    /**
     * Holds the view through BasePresenter; subclasses call back into it from their request
     * callbacks.
     */
    public abstract static class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }
        /**
         * 获取角色
         */
        public abstract void getRoleData();


        /**
         * 设置用户查看权限
         */
        public abstract void setData(String user_id,String user_checked);

        /**
         * 刷新数据
         */
        public abstract void getData(boolean isHideDialog);

        //======================部门id=======================

        public abstract void setMdId(String mdId);
    }
}
