package com.selleto.module.worksitelistlibrary.time_limit.list;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Holds a page of time-limit entries returned by the paged list request. `datas` is passed to the
 * view as it arrived, and each `TimeLimit` is one delayed step. Its `PhotosFolderId` and `DEID`
 * carry the same names as the identifiers that `delayStep` sends back when a delay is submitted.
 */
public class TimeLimitResponse extends BaseResponse {


    /**
     * May be null when the server returns no rows, and it is passed on to the view unchanged.
     */
    public List<TimeLimit> datas;

    public static class TimeLimit {
        public boolean IsSetCustomerFields;
        public int recordcount;
        public int Unit;
        public String ListingsImg;
        public int PhotosFolderId;
        public String RemindDate;
        public String CreateDate;
        public int UserId;
        public String Reason;
        public String AboutUserNickName;
        public String PhotosName;
        public String TypeName;
        public String AboutRoleName;
        public String StrRemindDate;
        public String EndDate;
        public int PostponeDay;
        public String Fun;
        public int Fine;
        public String StrEndDate;
        public String StrCreateDate;
        public String AddTime;
        public String UserNickName;
        public int CustomPrimaryKeyIdentify;
        public int YanQiId;
        public String JJName;
        public int JJID;
        public String AboutUserImg;
        public int DEID;
        public int AboutUserId;
    }
}
