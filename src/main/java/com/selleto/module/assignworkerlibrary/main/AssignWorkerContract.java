/*
 * Pairs the schedule screen with its presenter. The View receives the date list, the header dates,
 * the missing-dates prompt and the date picker. The Presenter loads the data and checks or saves a
 * start and end date.
 */
package com.selleto.module.assignworkerlibrary.main;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.ArrayList;

public class AssignWorkerContract {

    public interface View extends BaseView {
        void showMessage(String msg);

        void refreshList(ArrayList<AssignWorkerResponse.SchedulingDate> schedulingDateList);

        void refreshHeadDate(String begin,String end,String curNums);

        void showTipsDiaolog();

        void showSetDateDialog();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void getDataFromHttp();

        public abstract void setDate(String startDate,String endDate);

        /**
         * Called with the strings from the date popup's wheels, in year-month-day form.
         */
        public abstract void checkSetDate(String startDate, String endDate);
    }

}
