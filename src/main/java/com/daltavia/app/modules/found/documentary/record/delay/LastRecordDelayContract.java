/*
 * Pairs a view and a presenter for a paged list of delay records. The presenter fetches pages and
 * hands them to the view. The view either replaces its list with the first page or appends later
 * pages, and it gets a message when a load fails.
 */
package com.daltavia.app.modules.found.documentary.record.delay;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.daltavia.app.modules.found.documentary.record.LogResultBean;

import java.util.List;

public class LastRecordDelayContract {

    /**
     * 契约接口
     */
    public interface View extends BaseView {

        /**
         * 消息，用来显示加载失败或错误时的提示
         *
         * @param msg
         */
        void showMessage(String msg);

        /**
         * 加载数据后，刷新数据
         *
         * @param lists
         */
        void loadRefreshDate(List<LogResultBean.ItemBean> lists);

        /**
         * 追加加载的数据
         *
         * @param lists
         */
        void loadDate(List<LogResultBean.ItemBean> lists);

    }

    /**
     * 中介者,连接Module和View之间的桥梁
     */
    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * 按页加载记录
         */
        public abstract void loadDate(int pageStep, boolean isShowDialog);

        /**
         * Chooses the record category sent with later requests, so implementations expect it to be
         * called before the first load.
         */
        public abstract void setTitle(String title);

    }
}
