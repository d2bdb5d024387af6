/*
 * Defines the view and presenter pair for the delay detail screen. The abstract presenter keeps
 * the worksite id it is built with, and subclasses use it for the load, delay and finish requests.
 */
package com.selleto.module.worksitelistlibrary.project_delay.detail;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class ProjectDelayDetailContract {
    public interface View extends BaseView {

        void loadFinish();

        void showHeader2(String exception, String shunyan_day);

        void showList(List<ProjectDelayDetailResponse.DatasBeanX.DatasBean> datas);

        void showGongQiDate(String strDate, String endDate, String dayNum, String shunyanDayNum);

        void showPerson(String ownerName, String ownerTel, String ownerMsg, List<ProjectDelayDetailResponse.DatasBeanX.PersonBean> person);

        void showWorksiteName(String jjName);

        void setCompleteFinish();

        void showLoadErrorDialog(String msg);
    }


    public static abstract class Presenter extends BasePresenter<View> {
        /**
         * Set once in the constructor from the id the activity read from its intent.
         */
        protected int jjId;

        public Presenter(View view, int jjId) {
            super(view);
            this.jjId = jjId;
        }

        public abstract void getDelayDetail();

        /**
         * ProjectDelayDetailActivity passes the task's folder id, the reformatted start date, and
         * the end date, day count and message chosen in the popup.
         */
        public abstract void delayDate(String photo_folder_id, String strDate, String endDate, String day, String detail);

        /**
         * Gets the whole task on every switch toggle, with no checked flag.
         */
        public abstract void doFinish(ProjectDelayDetailResponse.DatasBeanX.DatasBean.GongqiBean task);
    }
}
