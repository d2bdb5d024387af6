/*
 * Holds the decoded counselor-list reply: DesignerList entries, each with nickname, phone, avatar
 * URL and user id, all kept as strings.
 */
package com.selleto.module.addworksite.selector.counselor;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class CounselorResponse extends BaseResponse {

    public List<DesignerListBean> DesignerList;

    public static class DesignerListBean {
        public String UserNickName;
        public String tel;
        public String UserImg;
        public String userid;
    }
}
