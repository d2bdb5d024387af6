/*
 * Defines the contract between the team-shot screen and its presenter. The view receives node-info
 * data for refresh or load-more, plus stop signals, and the presenter takes an id and loads stored
 * or network data.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments.teamshot;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDeatilsNodeInfoDateBean;

public class TeamShotContrat {

    public interface View  extends BaseView {
        void refreshData(CeLueDeatilsNodeInfoDateBean data);
        void loadMoreData(CeLueDeatilsNodeInfoDateBean data);
        void stopLoadMore();
        void stopRefresh();
    }

    public static abstract class Presenter extends BasePresenter<TeamShotContrat.View> {
        public Presenter(TeamShotContrat.View view) {
            super(view);
        }

        /**
         * Must be called before either load method, because the id scopes both.
         */
        public abstract void setID(int ID);
        public abstract void loadLocalData();
        public abstract void loadNetData();
    }




}
