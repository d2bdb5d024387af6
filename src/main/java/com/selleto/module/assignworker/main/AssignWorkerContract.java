/*
 * Declares the two sides of the assignment screen: the view calls the presenter uses to show the
 * list, the header dates, prompts and messages, and the presenter operations that load the
 * schedule, save a work period and validate one before saving.
 */
package com.selleto.module.assignworker.main;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.ArrayList;

/**
 * 施工人员分配列表
 */

public class AssignWorkerContract {
    public interface View extends BaseView {
        void showSetDateDialog();

        void showTipsDiaolog();

        void showMessage(String msg);

        void refreshList(ArrayList<AssignWorkerResponse.SchedulingDate> schedulingDateList);

        void refreshHeadDate(String begin, String end, String nums);
    }

    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void getDataFromHttp();

        public abstract void setDate(String beginDate, String endDate);

        public abstract void checkSetDate(String setStartDate, String setEndDate);
    }
}
