/*
 * Defines the contract between an after-sale list screen and its presenter. View receives list
 * pages, end-of-load, empty and no-more signals, after-sales staff lists and confirm outcomes.
 * Presenter declares the filter setters, refresh, paging, staff loading, assignment and
 * confirmation calls.
 */
package com.selleto.module.aftersalelibrary;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.common.role.Role;
import com.selleto.module.aftersalelibrary.shoot.AfterSaleListResponse;

import java.util.List;

public class AfterSaleContract {
    /**
     * View中对应Fragment的事件有，加载 结束加载
     */
    public interface View extends BaseView{
        void refreshList(List<AfterSaleListResponse.AfterListBean> datas);

        void addDataToList(List<AfterSaleListResponse.AfterListBean> datas);

        void loadAfterSalesPersonResult(List<AfterSalesPersonListResponse.DataBean> datas);

        void loadFinish();

        void noData();

        void noMoreData();

        /**
         * Reports whether confirming the row at this list position succeeded, so the view can keep
         * or revert that row.
         */
        void confirmFinished(int position, boolean datas);
    }

    /**
     * 对应的presenter事件有，加载各个Type下的数据
     * 刷新数据
     * 加载数据
     */
    public abstract static class Presenter extends BasePresenter<View>{

        /**
         * Only the view reaches BasePresenter; userId and roleInfo are dropped here, so a subclass
         * that needs them must store them itself.
         */
        public Presenter(View view, int userId, Role roleInfo) {
            super(view);
        }

        public abstract void setKeyWords(String keyWords);

        public abstract void refreshData();

        public abstract void loadMoreData();

        public abstract void setCompany(String companyId);

        public abstract void setDate(String startDate, String endDate);

        public abstract void loadAfterSalesPerson();

        public abstract void setRemindData(String startDate, String endDate, String StatisticsKey);

        public abstract void setMonth(String year, String month);

        public abstract void assignAfterSaleMan(int jjId, int afterSaleId, int userId);

        public abstract void confirm(int AfterSalesId, boolean isChecked, int position);


    }
}
