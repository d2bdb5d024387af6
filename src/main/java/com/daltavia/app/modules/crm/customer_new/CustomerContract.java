/*
 * Defines the contract between the customer list screen and its presenter. View lists what the
 * screen must render: a top summary, a paged customer list, refresh and load-more states, and
 * messages. Presenter lists what the screen may request: network or local loads for both the top
 * section and the list, paging, search, and filter setters. A concrete presenter receives its View
 * in the constructor and passes it to BasePresenter.
 */
package com.daltavia.app.modules.crm.customer_new;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.daltavia.app.modules.crm.customer_new.customerlistbean.ListCustomerBean;
import com.daltavia.app.modules.crm.customer_new.customertopbean.DataBean;

import java.util.List;

public class CustomerContract {
    /**
     * loadTopData handles the top summary, while refreshList replaces the list and loadMore
     * appends to it.
     */
    public interface View extends BaseView {


        /**
         * 展示上方数据
         * @param headList
         */
        void loadTopData(DataBean headList);



        /**
         * 加载数据
         * @param todoList
         */
        void refreshList(List<ListCustomerBean> todoList);
        /**
         * 加载更多数据
         * @param todoList
         */
        void loadMore(List<ListCustomerBean> todoList);

        /**
         * 停止加载更多
         */
        void stopLoadMore();

        /**
         * 停止刷新
         */
        void stopRefresh();

        /**
         * 控制listView 是否可以上拉加载
         * @param isCanPullUp
         */
        void setCanPullUp(boolean isCanPullUp);

        /**
         * 改变上拉刷新下拉加载开关状态
         */
        public void changeSwitchStatus();

        /**
         * 展示错误信息
         */
        public void showMessage(String _Message);

        /**
         * Shows an error when loading fails, separate from the plain message shown by showMessage.
         */
        public void showLoadErrorDialog(String _Error);
        /**
         * Lets the presenter start a refresh on the screen without user input.
         */
        void autoRefresh();
    }

    public static abstract class Presenter extends BasePresenter<CustomerContract.View> {

        /**
         * The view must be supplied when the presenter is created, and BasePresenter keeps it.
         */
        public Presenter(CustomerContract.View mView) {
            super(mView);
        }
        /**
         * 搜素
         * @param searchDate
         */
        public abstract void searchDatas(String searchDate);
        /**
         * 下拉刷新
         */
        public abstract void loadNetDate();

        /**
         * 上拉加载
         */
        public abstract void loadMore();
        /**
         * 下拉刷新上半部分
         */
        public abstract void loadTopNetDate();
        /**
         * 初始化客户列表
         */
        public abstract void loadLocalDate();
        /**
         * 初始化客户列表上半部分
         */
        public abstract void loadTopLocalDate();
        /**
         * 设置zuid筛选条件
         */
        public abstract void setZuid(int zuid);
        /**
         * 设置mdId筛选条件
         */
        public abstract void setMdId(int mdId);

        /**
         * 获取省id
         */
        public abstract void setProvinceId(int provinceId);

        /**
         * 获取市id
         */
        public abstract void setCityId(int cityId);
        /**
         * 设置策略详情id
         */
        public  abstract void setCelueDetailId(int zixunDetailId);

        /**
         * 设置态度id
         */
        public  abstract void setAttitudeId(int mDoActive);

    }
}
