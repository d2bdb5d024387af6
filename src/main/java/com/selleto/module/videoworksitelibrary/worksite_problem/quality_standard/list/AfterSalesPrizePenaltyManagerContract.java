/*
 * Pairs the after-sale reward and penalty screen's view callbacks with an abstract presenter that
 * creates, describes and updates the settings.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

/**
 * 售后奖罚Contract
 */
public class AfterSalesPrizePenaltyManagerContract {
    public interface View extends BaseView {
        void refreshList(AfterSalesPrizePenaltyResponse.DatasBean datas);

        void addSuccess();

        void editSuccess();

    }

    /**
     * Concrete presenters receive the view in the constructor; updateStandardFine takes the
     * activity's row items with their edited Value fields.
     */
    public abstract static class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        /**
         * 添加
         */
        public abstract void createStandard(String name);

        /**
         * 编辑说明
         */
        public abstract void updateStandardIntro(int id, String intro);


        /**
         * 编辑罚款
         */
        public abstract void updateStandardFine(List<AfterSalesPrizePenaltyListActivity.AfterSalesSettingItem> items);
    }
}
