/*
 * Holds the designer list response; each entry carries an id, a nickname, an image URL and a phone
 * number.
 */
package com.selleto.module.addworksite.selector.designer;

import java.util.List;

/**
 * item.id = designerBean.userid;
 * item.title = designerBean.UserNickName;
 * item.iconUrl = designerBean.UserImg;
 * item.remark = "联系电话:" + designerBean.tel;
 */
public class DesignerResponse {

    /**
     * May be null or empty; parseData then returns an empty list.
     */
    public List<DesignerListBean> DesignerList;

    public static class DesignerListBean {

        public String userid;
        public String UserImg;
        public String UserNickName;
        public String tel;
    }
}
