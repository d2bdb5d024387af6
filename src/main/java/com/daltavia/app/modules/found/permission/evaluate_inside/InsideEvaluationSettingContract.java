/*
 * Declares the screen's presenter and view roles: the presenter loads and saves the settings and
 * takes the chosen ids, and the view receives the three loaded lists and save errors.
 */
package com.daltavia.app.modules.found.permission.evaluate_inside;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.customer.respone.InsideEvaluationRoleResponse;

import java.util.List;

public class InsideEvaluationSettingContract {

    public static abstract class Presenter extends BasePresenter<InsideEvaluationSettingContract.View> {
        public Presenter(InsideEvaluationSettingContract.View view) {
            super(view);
        }

        public abstract void getData();

        public abstract void getDataRewardRole();

        public abstract void getRoleData();

        public abstract void setData(List<InsideEvaluationSettingResponse.DatasBean> list);

        /**
         * setRole picks the entry whose settings are listed; setRoleId sets a separate id that
         * applies to later loads.
         */
        public abstract void setRole(int id);

        public abstract void setRoleId(int id);
    }

    public interface View extends BaseView {

        void showErrorMessage(String msg);

        void refreshList(List<InsideEvaluationSettingResponse.DatasBean> list);

        void refreshRoleDioList(List<InsideEvaluationRoleDioResponse.DatasBean> list);

        void refreshRoleList(List<InsideEvaluationRoleResponse.DatasBean> list);

    }
}
