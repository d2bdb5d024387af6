/*
 * Pairs the fan reward settings screen with its presenter. The View receives reward and role
 * lists, messages and a close request. The Presenter, built around a View, selects a role, submits
 * the edited rewards and fetches roles; start and destroy come from BasePresenter.
 */
package com.daltavia.app.modules.found.fans;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.customer.respone.RewardResponse;
import com.selleto.customer.respone.RewardRoleResponse;

import java.util.List;

public class FansSettingContract {

    public interface View extends BaseView {
        void refreshData(List<RewardResponse.DatasBean> datasBean);

        void showMessage(String msg);

        void closeActivity();

        void refreshRoleData(List<RewardRoleResponse.DatasBean> roleResponseList);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void setRole(int roleId, int jlUserId);

        public abstract void submitData(List<RewardResponse.DatasBean> dataList);

        public abstract void getRewardRoleData();
    }

}
