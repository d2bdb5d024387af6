/*
 * Pairs the delay list's presenter and view. The presenter, built on BasePresenter with this View,
 * loads and refreshes the list, marks records finished and records delays. The View supplies the
 * filter values and shows what comes back.
 */
package com.selleto.module.worksitelistlibrary.project_delay;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class ProjectDelayListContract {

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void getDelayList();

        public abstract void refresh();

        public abstract void doFinish(ProjectDelayResponse.DatasBean.GongqiBean item);

        /**
         * Takes the record's folder id, its current delay date, the chosen target date, the day
         * difference and the remark text.
         */
        public abstract void delayDate(String photos_folder_id, String nowYanqiDate, String futureDate, String diffDays, String remark);

    }

    public interface View extends BaseView {

        void showStatistics(ProjectDelayResponse.DatasBean.StatisticsBean statistics);

        int getYanQiType();

        int getYnaQiDays();

        int getIsSend();

        int getIsDelay();

        String getDate();

        void noData();

        void refreshList(List<ProjectDelayResponse.DatasBean.GongqiBean> gongqi);

        void showMoreList(List<ProjectDelayResponse.DatasBean.GongqiBean> gongqi);

        void loadFinish();

        void setCompleteFinish();
    }
}
