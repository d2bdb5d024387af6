/*
 * Pairs the view and presenter contracts for the fine-management list. The view supplies a search
 * key, receives either a replacement list or an appended page, and is told when to stop
 * refreshing. The presenter takes the filters (role, year and month, keywords, region ids) and
 * loads pages through loadData.
 */
package com.daltavia.app.modules.found.me.fakuanmanage;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class FaKuanManageContract {

    public interface View extends BaseView {
        //搜索的关键字
        String getSearchKey();
        void showMessage(String msg);
        void refreshList(List<FineResultBean.DatasBean> customers);
        void loadMoreData(List<FineResultBean.DatasBean> customers);
        void stopRefresh();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }
        public abstract void setRole(int role);
        public abstract void setDate(String year, String month);
        public abstract void setKeyWords(String keyWords);
        /**
         * In the shown presenter, newPage is a step added to the current page counter, so 0
         * reloads the current page.
         */
        public abstract void loadData(int newPage);

        public abstract void setProvinceId(int provinceId);
        public abstract void setCityId(int cityId);
        public abstract void setZuid(int zuid);
        public abstract void setMdId(int mdId);
    }
}
