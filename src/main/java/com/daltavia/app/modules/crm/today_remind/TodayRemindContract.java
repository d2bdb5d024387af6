/*
 * Pairs the presenter and view of the today-remind screen. The presenter loads the remind list,
 * optionally for one date, submits a postponement and marks an item finished. The view receives
 * the list, messages and dialogs.
 */
package com.daltavia.app.modules.crm.today_remind;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;

import java.util.List;

public class TodayRemindContract {
    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void querryByDate(String date);

        public abstract void getCustomerList();

        public abstract void delay(TodayRemindResponse.DataBean datePoint);

        /**
         * The outcome goes to the listener rather than the view, so the caller decides what
         * happens after a finish.
         */
        public abstract void doFinish(String customerId, TodayRemindPresenter.DoFinishListener finishResult);
    }

    public interface View extends BaseView {
        void refreshList(List<TodayRemindResponse.DataBean> dataBeanList);

        void delaySuccess();

        void showDelayDialog(List<DelayReasonResponse.Reason> reason, StepRemindResponse.StepRemind data);
    }
}
