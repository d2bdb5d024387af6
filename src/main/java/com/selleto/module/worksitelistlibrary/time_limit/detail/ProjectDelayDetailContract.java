/*
 * Defines the two sides of the delay detail screen: a View that the presenter fills with loaded
 * data, dialogs and results, and an abstract Presenter bound to one worksite id. A concrete
 * presenter fetches the detail and feeds it to the View through these callbacks. The View calls
 * back into the Presenter to load delay reasons and to submit delays.
 */
package com.selleto.module.worksitelistlibrary.time_limit.detail;

import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.worksitelistlibrary.time_limit.list.TimeLimitResponse;

import java.util.List;

/**
 * description：延期详细页面的文件
 */
public class ProjectDelayDetailContract {

    public interface View extends BaseView {

        void loadFinish();

        void showList(List<TimeLimitResponse.TimeLimit> timeLimit);

        void setCompleteFinish();

        void showDelayDialog(TimeLimitResponse.TimeLimit timeLimit, List<DelayReasonResponse.Reason> data);

        void delaySuccess();

        void showWorksiteName(String jjName);

        /**
         * content is a ready-made greeting built by the presenter from the owner name, the current
         * user and the worksite name.
         */
        void showPerson(String ownerName, String ownerTel, String content, List<ProjectDelayDetailResponse.DatasBean.PersonBean> person);

        void showGongQiDate(String startDate, String pbDateTime, String duration, String reason);

        void showLoadErrorDialog(String message);

        void showHeader2(String startDate, String pbDateTime);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        /**
         * Worksite id given at construction; getDelayDetail sends it as the jjid parameter.
         */
        protected int jjId;

        public Presenter(View view, int jjId) {
            super(view);
            this.jjId = jjId;
        }

        public abstract void getDelayDetail();

        public abstract void delayDate(String photosFolderId, String chooseDate, String delayDate, String influenceDay, String reason);

        public abstract void getDelayReason(TimeLimitResponse.TimeLimit timeLimit);

        public abstract void delayStep(int photosFolderId, int deid, String date, DelayReasonResponse.Reason selectReason, GroupMemberResponse.Member selectMember, String s);
    }

}
