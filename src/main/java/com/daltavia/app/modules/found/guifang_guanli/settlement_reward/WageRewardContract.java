/*
 * Links the reward-list view, which can show a message, end its refresh animations and take a new
 * list of items, to an abstract presenter built around that view.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement_reward;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class WageRewardContract {

    public interface View extends BaseView {

        void showMessage(String msg);

        /**
         * Lets the presenter end the pull-to-refresh animations once a load is done.
         */
        void stopRefresh();

        void refreshList(List<WageRewardResponse.DatasBean> dataList);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

    }

}
