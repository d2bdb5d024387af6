/*
 * Declares the view–presenter contract for a paged, filterable list of settlement rows grouped by
 * person and role. The presenter takes filter changes and paging requests. The view supplies the
 * search key and receives one of three things: a replacing list through refreshList, appended rows
 * through loadMoreData, or role choices through loadRoleData.
 */
package com.daltavia.app.modules.found.guifang_guanli;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class KnotParagraphContract {


    public interface View extends BaseView {
        void showMessage(String msg);

        String getSearchKey();

        void refreshList(List<KnotParagraphResponse.DatasBean> datas);


        void stopRefresh();

        void loadRoleData(List<KnotParagraphRole.DatasBean> datas);



        void loadMoreData(List<KnotParagraphResponse.DatasBean> datas);
    }


    public static  abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void setKeyWords(String key);

        public abstract void loadMore();

        public abstract void setDate(String startDate,String endDate);

        public abstract void setCompany(String company);

        public abstract void setMonth(String year,String month);

        public abstract void setRole(String id,String jlUserId);
    }

}
