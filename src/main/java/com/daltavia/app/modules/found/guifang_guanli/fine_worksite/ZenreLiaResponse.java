/*
 * Describes a reply of per-user rows, each with role and profile strings and a nested list of
 * detail entries. It has the same shape as NewZenreLiaResponse, but keeps the role id as a string
 * and adds CreateDate, Week, Room_Number, JJTypeId, ZUId and ZUName to each detail.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_worksite;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class ZenreLiaResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {
        public String UserId;
        public String UserRoleId;
        public String UserRoleName;
        public String UserNickName;
        public String UserImg;
        public List<DetailsBean> Details;

        public static class DetailsBean {
            public String JJName;
            public String Room_Number;
            public String JJId;
            public String JJTypeId;
            public String ClassId;
            public String Intro;
            public String IsImg;
            public String IsVideo;
            public String PhotosFolderId;
            public String PositionId;
            public String CreateDate;
            public String Week;
            public String ZUId;
            public String ZUName;
        }
    }
}
