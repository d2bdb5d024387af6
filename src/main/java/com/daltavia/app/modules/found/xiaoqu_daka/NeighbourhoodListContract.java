/*
 * Declares the two sides of the neighbourhood list screen. The View methods are called by the
 * presenter to show results, messages and the end of a load. The Presenter holds the actions the
 * screen triggers: refresh, next page, filter type, search word and adding a neighbourhood.
 */
package com.daltavia.app.modules.found.xiaoqu_daka;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class NeighbourhoodListContract {

    public interface View extends BaseView {
        void showMessage(String msg);

        void stopLoadData();

        void addOrReplaceData(int code, List<NeighbourhoodResponse.AreaInfosBean> data);
    }


    public abstract static class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void refreshData();

        public abstract void loadMoreData();

        public abstract void setDataType(int type);

        public abstract void setSearchKey(String keyWord);

        public abstract void addNeighbourhood(String buildingId);
    }
}
