/*
 * Response body with a list of users and a list of roles, each entry carrying a selection flag.
 * Shared response fields come from BaseResponse.
 */
package com.selleto.module.addworksite;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class CPersonListResponse extends BaseResponse {
    public List<UserListBean> userList;
    public List<RoleListBean> roleList;
    /**
     * Package-private, so unlike the two lists above it can only be reached from this package.
     */
    List<Param> params;

    static class Param {
        int id;
        String p;
        String v;
    }

    public static class UserListBean {
        public int roleId;
        public int typeid;
        public int userId;
        public String userNickName;
        public String userImg;
        public boolean isChecked;
    }

    public static class RoleListBean {
        public int roleId;
        public String roleName;
        public boolean isSelected;
    }
}
