/*
 * Holds the parsed answer to the delay detail request, which XHttp.get builds from this class in
 * the presenter; status and msg from BaseResponse are checked before datas is read.
 */
package com.selleto.module.worksitelistlibrary.time_limit.detail;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.module.worksitelistlibrary.time_limit.list.TimeLimitResponse;

import java.util.List;

/**
 * description：延期详细页面的数据
 */
public class ProjectDelayDetailResponse extends BaseResponse {

    public DatasBean datas;

    public static class DatasBean {
        public int JJId;
        public String JJName;
        public String JJImg;
        public String OwnerName;
        public String OwnerTel;
        public String OwnerIcon;
        public int OwnerId;
        public String StartDate;
        /**
         * Whole number; the presenter turns it into text for showGongQiDate.
         */
        public int Duration;
        public String PbDateTime;
        public List<PersonBean> Person;
        /**
         * Delay entries shown as the list, reusing the TimeLimit type of the list screen.
         */
        public List<TimeLimitResponse.TimeLimit> DurationException;

        public static class PersonBean {
            public int UserId;
            public String UserNickName;
            public String UserTel;
            public String HeadImg;
            public String RoleName;
        }


    }
}
