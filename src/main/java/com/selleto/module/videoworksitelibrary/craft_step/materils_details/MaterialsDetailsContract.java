/*
 * Pairs the view callbacks the presenter drives with an abstract presenter base that is bound to
 * that view through BasePresenter's constructor.
 */
package com.selleto.module.videoworksitelibrary.craft_step.materils_details;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class MaterialsDetailsContract {

    public interface View extends BaseView{


        void refreshLocation(List<LocationResponse.PositionListBean> positionList);

        void showMessage(String msg);

        void refreshList(List<MaterialsDetailsResponse.DatasBean> datasResponse);

        /**
         * Ends the pull-to-refresh state; the presenter calls it as each request finishes.
         */
        void stopRefresh();
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }
    }

}
