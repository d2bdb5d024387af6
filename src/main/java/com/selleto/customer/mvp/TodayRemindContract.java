/*
 * Declares the contract for the daily reminder screen: the view shows the merged reminder list,
 * ranking figures, delay reasons and a delay result, and the presenter loads reminders by date,
 * posts delays and finishes photo folders.
 */
package com.selleto.customer.mvp;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;

import java.util.List;

public class TodayRemindContract {
    public interface View extends BaseView {
        void refreshList(List<TodayRemindResponse.DataBean.RemindBean> list);
        void delaySuccess();
        void showDelayDialog(List<DelayReasonResponse.Reason> reasonList,StepRemindResponse.StepRemind stepRemind);

        void refrreshRankingView(TodayRemindResponse.DataBean.StatisticalBean statistical);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }
        public abstract void querryByDate(String date);
        public abstract void getCustomerList();
        public abstract void delay(TodayRemindResponse.DataBean.RemindBean remindBean);
        /**
         * The listener type is declared in TodayRemindPresenter, so the contract depends on that
         * class.
         */
        public abstract void doFinish(String photosFolderId, TodayRemindPresenter.DoFinishListener doFinishListener);
    }
}
