/*
 * Decoded reply for SelectYFCompanyActivity's list request. ZList entries hold a user id, nickname
 * and avatar URL plus rating counts, a grade, a proportion and other figures, all declared as
 * strings.
 */
package com.selleto.module.addworksite.selector.yanfang_company;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class YFCompanyResponse extends BaseResponse {

    public List<ZListBean> ZList;

    public static class ZListBean {

        public String Zhongpingcount;
        public String Grade;
        public String Haopingcount;
        public String UserImg;
        public String UserId;
        public String Chapingcount;
        public String JJNum;
        public String Proportion;
        public String GradeIntro;
        public String UserNickName;
    }
}
