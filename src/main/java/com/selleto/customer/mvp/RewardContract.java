/*
 * Declares the contract for a reward screen. The view shows reward rows, role rows and messages
 * and can close itself; the presenter takes a role choice by type and id, fetches role data and
 * submits a list of reward rows.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.respone.RewardResponse;
import com.selleto.customer.respone.RewardRoleResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class RewardContract {
    public interface View extends BaseView {

        void refreshData(List<RewardResponse.DatasBean> datasBeen);

        void refreshRoleData(List<RewardRoleResponse.DatasBean> datasBeen);

        void showMessage(String message);

        void closeActivity();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void setRole(int type, int roleId);

        public abstract void getRewardRoleData();
        public abstract void submitData(List<RewardResponse.DatasBean> datasBean);

    }
}
