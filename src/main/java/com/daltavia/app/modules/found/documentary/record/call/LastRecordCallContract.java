/*
 * Defines the contract between the call-record list screen and its presenter. The presenter is
 * built around a View and keeps the paging state. It sends results back through loadRefreshDate
 * for the first page or through loadDate for later pages.
 */
package com.daltavia.app.modules.found.documentary.record.call;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.daltavia.app.modules.found.documentary.record.LogResultBean;

import java.util.List;

public class LastRecordCallContract {
    public interface View extends BaseView {

        /**
         * Receives an error text from the presenter, taken either from the server message or from
         * the failure reason.
         */
        void showMessage(String msg);

        /**
         * 刷新数据
         * @param itemBeanList
         */

        void loadRefreshDate(List<LogResultBean.ItemBean> itemBeanList);

        /**
         * 加载更多
         * @param itemBeanList
         */

         void loadDate(List<LogResultBean.ItemBean> itemBeanList);


    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }
        /**
         *设置标签
         */
        public abstract void setTitle(String result);
        /**
         * 加载
         * @param _code 刷新(0)，加载（+1）  _code
         * @param isShowDialog 是否显示加载对话框
         */
        public abstract void loadDate(int _code, boolean isShowDialog);
    }



}
