/*
 * Declares the view–presenter contract for the per-person standard management list. It repeats the
 * settlement contract's filters and paging, with rows typed as GetStandardManagementBean items and
 * role choices as KnotParagraphRole entries. It adds setHoliday, which records exemption or leave
 * days for one person, and loadChange, which the view receives after such a change succeeds.
 */
package com.daltavia.app.modules.found.guifang_guanli;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.daltavia.app.modules.found.guifang_guanli.fine_info.GetStandardManagementBean;

import java.util.List;

public class StandardPersonContract {

    public interface View extends BaseView {
        void showMessage(String msg);


        String getSearchKey();

        void refreshList(List<GetStandardManagementBean.DatasBean> datas);

        void stopRefresh();

        void loadRoleData(List<KnotParagraphRole.DatasBean> body);

        void loadChange();

        void loadMoreData(List<GetStandardManagementBean.DatasBean> datas);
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

        public abstract void setHoliday(boolean type, GetStandardManagementBean.DatasBean item, String getmMonth, int days);
    }

}
