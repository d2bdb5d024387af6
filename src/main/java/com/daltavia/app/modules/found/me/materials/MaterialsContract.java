/*
 * Declares the two sides of the materials screen: a view that shows list pages and counts, and a
 * presenter whose setters change filters and reload data through that view.
 */
package com.daltavia.app.modules.found.me.materials;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.videoworksitelibrary.craft_step.MaterialsCountResponse;

import java.util.List;

public class MaterialsContract {
    public interface View extends BaseView {

        /**
         * Receives the first page and replaces what is shown. loadMoreData receives later pages to
         * append.
         */
        void refreshList(List<MaterialsResponse.DatasBean> responseData);

        void loadMoreData(List<MaterialsResponse.DatasBean> responseData);

        void stopRefresh();

        void showMessage(String msg);

        /**
         * The presenter reads this at the start of each list request, so the text held by the view
         * wins over any stored keyword.
         */
        String getSearchKey();


        void refreshCountList(MaterialsCountResponse.DatasBean datas);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void loadMore();

        public abstract void setRole(String roleId);

        public abstract void setDate(String fullDate, String selectedDate);

        public abstract void setMonth(String year, String month);

        public abstract void setKeyWords(String searchKey);

        public abstract void getMaterialsListCount();
        public abstract void setFrom(String id);
    }
}
