/*
 * Pairs the view and the presenter of the paged statistics list: the view supplies the search text
 * and receives the list, messages and an end-of-refresh signal, while the presenter accepts month,
 * company and date filters.
 */
package com.daltavia.app.modules.found.worksite_data;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class WorkDataNewContract {
    public interface View extends BaseView{
        void refreshList(List<WorkDataNewResponse.DatasBean> datas);
        void showMessage(String msg);
        String getSearchKey();
        void stopRefresh();
    }

    public static abstract class Presenter extends BasePresenter<View>{
        public Presenter(View view){
            super(view);
        }

        /**
         * 设置年份，月份
         * */
        public abstract void setMonth(String year, String month);

        /**
         * 设置公司
         * */
        public abstract void setCompany(String companyId);

        /**
         * 设置开始与结束时间
         * */
        public abstract void setDate(String startDate, String endDate);
    }
}
