/*
 * Declares the contract between a screen and its presenter: the view takes node info data for a
 * refresh or a load-more, plus stop signals, and the presenter takes an id and loads cached or
 * network data.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.bean.CeLueDeatilsNodeInfoDateBean;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class TeamShotContrat {
    public interface View extends BaseView {
        void refreshData(CeLueDeatilsNodeInfoDateBean ceLueDeatilsMainback);

        void loadMoreData(CeLueDeatilsNodeInfoDateBean ceLueDeatilsMainback);

        void stopRefresh();

        void stopLoadMore();
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void setID(int id);

        public abstract void loadLocalData();

        public abstract void loadNetData();
    }

}
