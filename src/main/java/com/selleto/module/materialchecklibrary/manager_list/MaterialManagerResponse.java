/*
 * Reply model for the acceptance manager list: site info, per-participant acceptance rows and a
 * separate top user list, which the presenter sends to three different view methods. The
 * collections and the site bean start as empty instances instead of null.
 */
package com.selleto.module.materialchecklibrary.manager_list;

import com.selleto.lib.common.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 验收管理列表（实体）
 */

public class MaterialManagerResponse extends BaseResponse {

    /**
     * The presenter reads yTel from here for getOwnerTel.
     */
    public JjInfoBean jjInfo = new JjInfoBean();
    public List<UserDataBean> userData = new ArrayList<>();
    public List<TopUserDataBean> topUserData = new ArrayList<>();

    public static class JjInfoBean {

        public int jjid;
        public String Apartment;
        public String style;
        public String roomNum;
        public int startDay;
        public String area;
        public String startDate;
        public String JJName;
        public String yImg;
        public String yName;
        public String yTel;
    }

    /**
     * One participant row. The presenter uses userTel for contact, userId for the user centre URL,
     * roleId to match roles and intro to decide location upload.
     */
    public static class UserDataBean {

        public int userId;
        public String userNickName;
        public int roleId;
        public String userImg;
        public String createDate;
        public int isPsImg;
        public int isPsVideo;
        public String userTel;
        public int isPassed;
        public String intro;
    }

    public static class TopUserDataBean {

        public int userId;
        public String userNickName;
        public int roleId;
        public String userImg;
        public String roleName;
        public String userTel;
    }
}
