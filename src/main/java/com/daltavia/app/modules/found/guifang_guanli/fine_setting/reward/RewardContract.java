/*
 * Pairs the reward-setting screen with its presenter. The presenter loads role tabs and reward
 * rows and hands them to the view through refreshRoleData and refreshData. User choices flow back
 * through setRole and submitData.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_setting.reward;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.customer.respone.RewardResponse;
import com.selleto.customer.respone.RewardRoleResponse;

import java.util.List;

public class RewardContract {

    public interface View extends BaseView {
        /**
         * 显示toast
         *
         * @param msg 消息
         */
        void showMessage(String msg);

        void closeActivity();

        void refreshData(List<RewardResponse.DatasBean> datasBean);

        void refreshRoleData(List<RewardRoleResponse.DatasBean> datasBean);
    }

    /**
     * The constructor binds the presenter to its View through BasePresenter. Implementations call
     * back into that view from their request callbacks.
     */
    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void getRewardRoleData();

        public abstract void setRole(int roleId, int userId);

        public abstract void submitData(List<RewardResponse.DatasBean> fineBean);
    }
}
