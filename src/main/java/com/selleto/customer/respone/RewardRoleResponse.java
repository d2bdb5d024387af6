/*
 * Lists the roles a screen can pick from; each entry carries an id, a name and a JlUserId as read
 * from the reply, and isChecked is the only writable field.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Roles to pick in the reward and fans screens.
 */
public class RewardRoleResponse extends BaseResponse {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        /**
         * No setters: these three fields are only read through the getters below.
         */
        private int RoleId;
        private String RoleName;
        private int JlUserId;
        /**
         * Selection flag; set on the client only.
         */
        public boolean isChecked;

        public int getRoleId() {
            return RoleId;
        }

        public String getRoleName() {
            return RoleName;
        }

        public int getJlUserId() {
            return JlUserId;
        }
    }
}
