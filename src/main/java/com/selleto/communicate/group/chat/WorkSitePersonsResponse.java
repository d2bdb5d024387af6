/*
 * Response listing people with role, name, phone and image under JJAbout; isChecked defaults to
 * false and holds selection state.
 */
package com.selleto.communicate.group.chat;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * 工地外网成员列表数据类型
 */
public class WorkSitePersonsResponse extends BaseResponse {

    public List<JJAboutBean> JJAbout;

    public static class JJAboutBean {
        public String RoleName;
        public String UserId;
        public String UserImg;
        public String UserNickName;
        public String UserTel;
        public boolean isChecked;
    }
}
