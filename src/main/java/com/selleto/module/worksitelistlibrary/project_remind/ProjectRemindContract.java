/*
 * Declares the contract between the daily reminder screen and its presenter. The presenter base
 * keeps the worksite id for its subclasses, and its abstract methods cover loading by date,
 * delays, finishing steps and opening a detail page. The view receives the three reminder lists,
 * material notices, the delay-reason dialog data and list-empty toggles.
 */
package com.selleto.module.worksitelistlibrary.project_remind;

import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;

import java.util.List;

/**
 * 当日提醒界面.
 */

public class ProjectRemindContract {


    public static abstract class Presenter extends BasePresenter<ProjectRemindContract.View> {
        /**
         * Subclasses send this as "jjid" when loading reminders.
         */
        protected int jjId;

        public Presenter(ProjectRemindContract.View view, int jjId) {
            super(view);
            this.jjId = jjId;
        }

        /**
         * A true first argument asks for material notices, and false asks for delay reasons.
         */
        public abstract void getDelayReason(boolean isCaiGou, StepRemindResponse.StepRemind stepRemind);

        public abstract void start2Detail(ProjectRemindResponse.DatasBean.RemindBean item);

        public abstract void delayDate(String photosFolderId, String chooseDate, String delayDate, String influenceDay, String s);

        public abstract void querryByDate(String dateTime);

        /**
         * The reason and member may be null. In that case ProjectRemindPresenter leaves out the
         * matching request fields.
         */
        public abstract void delayStep(String choosePhotosFolderId, String date, DelayReasonResponse.Reason selectReason, GroupMemberResponse.Member selectMember, String reasonStr);

        /**
         * The outcome goes back through the listener rather than the view, so the caller can
         * update its own row.
         */
        public abstract void doFinish(String photosFolderId, ProjectRemindPresenter.DoFinishListener doFinishListener);
    }

    public interface View extends BaseView {

        /**
         * All three lists come from the same response and are passed together.
         */
        void refreshList(List<ProjectRemindResponse.DatasBean.RemindBean> remind, List<ProjectRemindResponse.DatasBean.ProblemRemind> problemRemind, List<ProjectRemindResponse.DatasBean.MaterialRemind> materialRemind);

        void refreshMaterialsNotify(MaterialsNotifyResponse.DatasBean datas);

        void showEmptyPage();

        void start2Detail(ProjectRemindResponse.DatasBean.RemindBean item);

        void showDelayDialog(List<DelayReasonResponse.Reason> datas, StepRemindResponse.StepRemind stepRemind);

        void delaySuccess();

        void showListEmpty();

        void hideListEmpty();
    }
}
