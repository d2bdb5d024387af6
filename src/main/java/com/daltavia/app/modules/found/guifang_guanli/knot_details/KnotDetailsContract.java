/*
 * Pairs the settlement-details screen with its presenter. Presenter is the abstract base tied to a
 * View, and View lists the callbacks the presenter uses to deliver a fresh or appended list, end a
 * refresh, show messages, read search text and hand over rating data.
 */
package com.daltavia.app.modules.found.guifang_guanli.knot_details;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.RatingWorkerListBean;

import java.util.List;

public class KnotDetailsContract {


    public abstract static class Presenter extends BasePresenter<View> {
        /**
         * 构造方法
         *
         * @param view
         */
        public Presenter(View view) {
            super(view);
        }
    }

    public interface View extends BaseView {
        /**
         * 刷新数据
         *
         * @param dataList
         */
        void refreshList(List<KnotDetailsResponse.DatasBean> dataList);

        void loadMoreData(List<KnotDetailsResponse.DatasBean> dataList);

        void stopRefresh();

        void showMessage(String msg);

        /**
         * 获取搜索内容
         *
         * @return
         */
        public String getSearchKey();

        /**
         * Receives the worker id sent in the rating request together with the rating list the
         * server returned.
         */
        void getWorkerRatingSuccess(String jjid, RatingWorkerListBean data);
    }
}
