/*
 * Holds the parsed reply of the list request made by ZenreLiaPresenter: a list of per-user rows,
 * each with a nested list of detail entries that ZenreLiaActivity shows as an inner list under
 * that user's header.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_worksite;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class NewZenreLiaResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {
        public int RoleId;
        public int Total;
        public String Fine;
        public String RoleName;
        public String Intro;
        public String UserId;
        public String UserImg;
        public String UserNickName;

        /**
         * Each user's Details list becomes the backing list of the InfoAdapter for that user's
         * row.
         */
        public List<DetailsBean> Details;

        public static class DetailsBean {
            public String StrCreateDate;
            public String PositionId;
            public String JJName;
            public String JJId;
            public String ClassId;
            public String PhotosName;
            public String PhotosFolderId;
            public String IsVideo;
            public String IsImg;
            public String Intro;
        }
    }
}
