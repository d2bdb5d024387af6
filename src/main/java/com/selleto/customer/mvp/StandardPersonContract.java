/*
 * Declares the contract for a paged staff standards list filtered by role, date range, month,
 * company and keyword, with a role list and a per-person holiday setting. The view supplies the
 * search key and shows a replaced or appended page, role data, a change signal after an update,
 * messages and the end of a pull. In the presenter the filter setters reload from page 0, while
 * loadMore fetches the next page.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.bean.GetStandardManagementBean;
import com.selleto.customer.respone.KnotParagraphRole;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class StandardPersonContract {
    public interface View extends BaseView {

        public void refreshList(List<GetStandardManagementBean.DatasBean> datas);
        public void loadMoreData(List<GetStandardManagementBean.DatasBean> datas);
        public void loadChange();
        public void loadRoleData(List<KnotParagraphRole.DatasBean> datas);
        public String getSearchKey();
        void showMessage(String message);

        public void stopRefresh();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void setRole(String roleld, String jlUserId);

        public abstract void setDate(String startDate,String endDate);

        public abstract void setCompany(String companyId);

        public abstract void setMonth(String startDate,String endDate);

        public abstract void setKeyWords(String searchKey);

        public abstract void loadMore();

        public abstract void setHoliday(boolean selectedFlag_holiday,GetStandardManagementBean.DatasBean item, String month,int num);

    }
}
