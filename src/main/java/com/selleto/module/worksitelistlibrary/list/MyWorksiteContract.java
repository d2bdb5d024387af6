/*
 * Declares the view–presenter contract for the worksite list screen. View lists the callbacks a
 * screen implements: ending refresh and load-more, enabling pull-up, pushing list data, showing
 * messages, dialogs and video/photo counts, and toggling a switch. Presenter is the abstract base,
 * tied to a View through BasePresenter. It declares the loading, paging, search, history and
 * user-id operations a concrete presenter must supply.
 */
package com.selleto.module.worksitelistlibrary.list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.worksitelistlibrary.list.operate_history.OperateHistoryResponse;

import java.util.List;

public class MyWorksiteContract {

    public interface View extends BaseView {
        /**
         * Lets the presenter turn pull-up loading off, for example when no more pages remain to
         * request.
         */
        void setCanPullUp(boolean canPullUp);

        void stopRefresh();

        void stopLoadMore();

        void notifyListView(List<WorksiteListResponse.DatasBean> datas);

        void addDatas(List<WorksiteListResponse.DatasBean> datas);

        void showMessage(String message);

        /**
         * Both counts are passed as strings, so any formatting is done before the call.
         */
        void setVideoNum(String videoNum, String photoNum);

        void refreshOperateList(List<OperateHistoryResponse.DatasBean> datas);

        void changeSwitchStatus();

        void showLoadErrorDialog(String message);

        void autoRefresh();
    }

    public abstract static class Presenter extends BasePresenter<View> {

        /**
         * The view is handed to BasePresenter at construction, binding each presenter to one View
         * from the start.
         */
        public Presenter(View view) {
            super(view);
        }

        public abstract void getDataFromLocal();

        public abstract void getDataFromHttp(boolean hasDetailNum);

        public abstract void loadMore();

        public abstract void changeCompletedOperation(String jjid);

        public abstract void getOperateHistory(String jjid);

        public abstract void setLoadType(String code, String tips);

        public abstract String getUserId();

        public abstract void setUserId(String userId);

        public abstract void searchDatas(String text);

        public abstract void 强制刷新();

        /**
         * Overloads the no-argument getDataFromLocal with a text argument; each subclass must
         * implement both forms.
         */
        public abstract void getDataFromLocal(String text);

    }

}
