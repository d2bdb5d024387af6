/*
 * Declares the contract for a paged materials list with a count summary. The presenter is steered
 * by setters for source, role, keywords, dates and month, each able to trigger a reload, plus
 * loadMore for further pages. The view receives either a fresh list or an appended page, the count
 * summary and messages, and it supplies the current search text through getSearchKey.
 */
package com.selleto.customer.mvp;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.videoworksitelibrary.craft_step.MaterialsCountResponse;
import com.selleto.module.videoworksitelibrary.craft_step.MaterialsResponse;

import java.util.List;

public class MaterialsContract {

    public interface View extends BaseView {
        void refreshList(List<MaterialsResponse.DatasBean> datas);

        void loadMoreData(List<MaterialsResponse.DatasBean> datas);

        void refreshCountList(MaterialsCountResponse.DatasBean bean);

        void stopRefresh();

        void showMessage(String msg);

        String getSearchKey();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void loadMore();

        public abstract void setFrom(String from);

        public abstract void setRole(String role);

        public abstract void setKeyWords(String key);

        public abstract void setDate(String startDate,String endDate);

        public abstract void getMaterialsListCount();

        public abstract void setMonth(String currentFullDate, String lastMonthDate);

    }
}
