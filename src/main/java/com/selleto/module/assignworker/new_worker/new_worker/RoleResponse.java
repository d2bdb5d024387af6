/*
 * Response body for the role request: the BaseResponse status and message plus a list of roles,
 * each with an id, a name, an optional JLUserId and a selection flag.
 */
package com.selleto.module.assignworker.new_worker.new_worker;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class RoleResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {
        public int RoleId;
        public int JLUserId;
        public String RoleName;
        /**
         * Selection state kept alongside the server fields.
         */
        public boolean isChecked;

        /**
         * Builds a role without JLUserId, which then stays 0.
         */
        public DatasBean(int roleId, String roleName, boolean isChecked) {
            RoleId = roleId;
            RoleName = roleName;
            this.isChecked = isChecked;
        }

        public DatasBean(int roleId, int JLUserId, String roleName, boolean isChecked) {
            RoleId = roleId;
            this.JLUserId = JLUserId;
            RoleName = roleName;
            this.isChecked = isChecked;
        }
    }
}
