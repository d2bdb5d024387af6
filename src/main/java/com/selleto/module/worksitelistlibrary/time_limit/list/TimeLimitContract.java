package com.selleto.module.worksitelistlibrary.time_limit.list;

import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;

import java.util.List;

/**
 * Defines the contract between the time-limit list screen and its presenter. The presenter holds a
 * region filter set through four setters, loads the paged delay list and the per-attribute and
 * per-type totals, and fetches delay reasons. It also submits a delay for one entry. The view
 * receives each result through a dedicated callback and `delaySuccess` once a delay has been
 * accepted.
 */
public class TimeLimitContract {

    public interface View extends BaseView {

        void showDataList(List<TimeLimitResponse.TimeLimit> data);

        void showTotal(TotalResponse.DatasBean datas);

        /**
         * Receives the reasons when they were requested without a list entry.
         */
        void showDelayReasonList(List<DelayReasonResponse.Reason> datas);

        /**
         * Receives the reasons together with the entry they were fetched for, so the view can open
         * the delay form for that entry.
         */
        void showDelayDialog(TimeLimitResponse.TimeLimit item, List<DelayReasonResponse.Reason> datas);

        void delaySuccess();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * Each setter takes -1 to clear its level and resets the other region levels.
         */
        public abstract void setProvinceId(int id);

        public abstract void setCityId(int id);

        public abstract void setZuid(int id);

        public abstract void setMdId(int id);

        public abstract void loadList(int pageNo, int year, int month, int selectDelayAttribute, int selectDelayTypeId, int selectDelayReasonId, String companyId, String fullSearchText, int delayUserId, String startDate, String endDate, int jjid);

        /**
         * Pass null to get the plain reason list, or an entry to get the delay dialog for it.
         */
        public abstract void getDelayReason(TimeLimitResponse.TimeLimit item);

        public abstract void getDurationExceptionTotal(int selectDelayAttribute, int selectDelayTypeId, int delayUserId, String companyId, int selectYear, int selectMonth, int selectDelayReasonId);

        public abstract void delayStep(int photosFolderId, int DEID, String date, DelayReasonResponse.Reason selectReason, GroupMemberResponse.Member selectMember, String reason);

    }
}
