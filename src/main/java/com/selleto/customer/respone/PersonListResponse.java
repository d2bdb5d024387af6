/*
 * Base response with a role list and a user list, each entry holding a selection flag beside its
 * ids and names. It also keeps a package-private params list whose entries each hold an int id and
 * the string fields p and v.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class PersonListResponse extends BaseResponse {


    public List<RoleListBean> roleList;
    public List<UserListBean> userList;

    /**
     * Package-private, unlike the two lists above.
     */
    List<Param> params;

    static class Param {

        int id;
        String p;
        String v;
    }

    public static class UserListBean {

        public int userId;
        public int typeid;
        public String userNickName;
        public int roleId;
        public String userImg;

        public boolean isChecked;
    }

    public static class RoleListBean {

        public int roleId;
        public String roleName;

        public boolean isSelected;
    }

}
