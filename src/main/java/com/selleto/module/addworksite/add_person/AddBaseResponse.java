/*
 * Server reply for the person requests. SJSAdd and JlAdd are alternative result lists; the
 * presenter compares the IsTrue value of their first entry with "1". When neither list is present
 * it falls back to the inherited status and msg. PersonResponse holds one person's fields for
 * refreshView.
 */
package com.selleto.module.addworksite.add_person;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class AddBaseResponse extends BaseResponse {


    public List<SJSAddBean> SJSAdd;
    public List<SJSAddBean> JlAdd;


    public static class SJSAddBean {
        public String IsTrue;
    }

    public class PersonResponse extends BaseResponse{
        public String UserName;
        public String UserAddress;
        public String UserNickName;
        public String UserQQ;
        public String UserTel;
        public String FUserIds;
        public String FUserNickName;
        public String JFUserNickName;
        public int JlUserId;
        public int JFUserId;//直接主管，组长

    }

}
