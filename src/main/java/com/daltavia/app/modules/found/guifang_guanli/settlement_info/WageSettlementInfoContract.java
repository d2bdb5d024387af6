/*
 * Pairs the settlement-info view, which can show a message or take a list of DatasBean records,
 * with an abstract presenter built around that view.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement_info;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class WageSettlementInfoContract {

    public interface View extends BaseView {

        void showMessage(String msg);

        void refreshList(List<WageSettlementInfoResponse.DatasBean> dataList);

    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

    }

}
