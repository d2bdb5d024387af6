/*
 * Response shape for API.GET_JIANLI_LIST; each DesignerListBean gives a row's user id, nickname,
 * image and phone.
 */
package com.selleto.module.addworksite.selector.jianli;

import java.util.List;

public class JianLiResponse {


    public List<DesignerListBean> DesignerList;

    public static class DesignerListBean {
        public String userid;
        public String UserNickName;
        public String UserImg;
        public String tel;
    }

}
