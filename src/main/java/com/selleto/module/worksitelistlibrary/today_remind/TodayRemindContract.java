/*
 * Declares the view/presenter pair for the today-remind screen. The presenter takes date queries
 * and delay, finish and phone-lookup requests. It reports results back through View callbacks such
 * as refreshList, showDelayDialog, delaySuccess and querryPhoneByDateSuccess. Presenter is bound
 * to its View through the BasePresenter constructor, so each presenter is built with the view it
 * will update.
 */
package com.selleto.module.worksitelistlibrary.today_remind;

import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TodayRemindBaseItem;

import java.util.List;

public class TodayRemindContract {

    /**
     * V层接口
     */
    public interface View extends BaseView {
        void refreshList(List<TodayRemindBaseItem> stepRemindResponse);

        void refreshMaterialsNotify(MaterialsNotifyResponse.DatasBean datasBean);

        void start2Detail(TodayRemindResponse.DatasBean.RemindBean remindBean);

        void showDelayDialog(List<DelayReasonResponse.Reason> reasonList, StepRemindResponse.StepRemind stepRemind);

        void delaySuccess();

        void querryPhoneByDateSuccess(List<TodayRemindPhoneBean.DatasBean> datasBeans);
    }

    /**
     * P层接口
     */
    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void querryByDate(String date);

        /**
         * This overload adds flags for showing a loading indicator and for a permission-related
         * value. The single-argument form leaves those choices to the implementation.
         */
        public abstract void querryByDate(String date, boolean showLoading, boolean hasPersimmion);

        public abstract void start2Detail(TodayRemindResponse.DatasBean.RemindBean remindBean);

        public abstract void getDelayReason(boolean showIntent, StepRemindResponse.StepRemind stepRemind);

        public abstract void delayStep(String groupid, String strDate, DelayReasonResponse.Reason reason, GroupMemberResponse.Member member, String remake);

        /**
         * Completion is reported through the supplied TodayRemindPresenter.DoFinishListener rather
         * than through a View callback.
         */
        public abstract void doFinish(int channelStatusId, String orderSite, String remake, TodayRemindPresenter.DoFinishListener doFinishListener);

        public abstract void delayDate(String orderSite, String strDate, String strSetDate, String reason, String remake);

        /**
         * Pairs with View.querryPhoneByDateSuccess, which receives the looked-up phone entries.
         */
        public abstract void querryPhoneByDate(TodayRemindBaseItem todayRemindBaseItem);
    }
}
