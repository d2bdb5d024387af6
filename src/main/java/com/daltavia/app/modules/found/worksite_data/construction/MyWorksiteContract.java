/*
 * Declares the contract between a worksite list screen and its presenter. The view interface
 * receives list pages, refresh and load-more completion signals, media counts, messages, error
 * dialogs and operation history. The abstract presenter holds the view through BasePresenter. It
 * declares the loading, searching, sorting and user-selection operations that drive the screen.
 */
package com.daltavia.app.modules.found.worksite_data.construction;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.worksitelistlibrary.list.operate_history.OperateHistoryResponse;

import java.util.List;

public class MyWorksiteContract {

    public interface View extends BaseView {

        void setVideoNum(String videoNum, String imagesNum);

        void setCanPullUp(boolean flag);

        void stopRefresh();

        void stopLoadMore();

        void addDatas(List<WorksiteListResponse.DatasBean> datas);

        void notifyListView(List<WorksiteListResponse.DatasBean> datas);

        void showMessage(String message);

        void showLoadErrorDialog(String message);

        void autoRefresh();

        void changeSwitchStatus();

        void refreshOperateList(List<OperateHistoryResponse.DatasBean> datas);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        /**
         * The view is handed to BasePresenter at construction, so a presenter cannot be created
         * without its view.
         */
        public Presenter(View view) {
            super(view);
        }

        public abstract void getDataFromHttp(boolean showDialog);

        public abstract void getDataFromLocal();

        /**
         * Overload of getDataFromLocal that takes a sort field; each implementation decides how it
         * differs from the no-argument form.
         */
        public abstract void getDataFromLocal(String sortField);

        public abstract void loadMore();

        public abstract void 强制刷新();

        public abstract void setLoadType(String type, String videoNum);

        public abstract void searchDatas(String searchStr);

        public abstract void getOperateHistory(String afterTime);

        public abstract void changeCompletedOperation(String title);


        public abstract void setUserId(String userId);

        public abstract String getUserId();
    }

}
