/*
 * Carries the internal evaluation detail response: besides the status and msg read from
 * BaseResponse, it holds two score-item lists and a user list.
 */
package com.selleto.communicate.group.internal_evaluation;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class InternalEvaluationResponse extends BaseResponse {


    public InternalEvaluation datas;
    public static class InternalEvaluation {

        public List<PList> plist;

        public List<PList> plist1;

        public List<UserList> ulist;


        public static class UserList {
            public int userid;
            public String sfnm;
            public String yd;
            public String qd;
            public String jy;
            public String UserNickName;
            public String zf;
            public String RoleName;
            public String JJName;
            public String Room_Number;
            public String userimg;
            public String PhotosName;
            public String JJId;

        }

        /**
         * One score item; the presenter matches items by AssessID and writes 0 in place of an
         * empty pf when building the submitted score string.
         */
        public static class PList {
            public int AssessID;
            public String AssessName;
            public String pf;
            public String ck;
        }

    }
}
