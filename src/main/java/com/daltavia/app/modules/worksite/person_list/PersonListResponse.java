/*
 * Holds the parsed user-list reply: role tabs and users, each user carrying a check flag set by
 * the presenter and a typeid for locked participants.
 */
package com.daltavia.app.modules.worksite.person_list;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class PersonListResponse extends BaseResponse {


    public List<RoleListBean> roleList;

    public List<UserListBean> userList;
    List<Param> params;

    public static class RoleListBean {

        /**
         * Set by the presenter on the first role left after filtering.
         */
        public boolean isSelected;
        public int roleId;
        public String roleName;
    }

    public static class UserListBean {

        public boolean isChecked;
        public int userId;
        public int roleId;
        public String userImg;
        public String userNickName;

        /*** 不为0时表示锁定的参与者*/
        public int typeid;
    }

    static class Param {

        int id;
        String p;
        String v;
    }
}
