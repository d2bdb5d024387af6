/*
 * Gson target for the load response: a list of role groups, each holding its chosen evaluated
 * roles and their two penalty counts, wp and cs, which the screen edits in place.
 */
package com.daltavia.app.modules.found.permission.evaluate;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class InternalEvaluationSettingResponse extends BaseResponse{
    List<InternalEvaluationRoleResponse> datas;

    public static class InternalEvaluationRoleResponse{
        String roleid;
        String rolename;
        List<InternalEvaluationRole> list;

        public static class InternalEvaluationRole{
            String newroleid;
            String rolename;
            int wp;//未按时提交评论
            int cs;//超时评价

            /**
             * Used for the dialog's fixed choices, so a newly chosen role starts at 10 for both
             * counts until it is edited.
             */
            public InternalEvaluationRole(String roleId, String roleName) {
                this.newroleid = roleId;
                this.rolename = roleName;
                this.wp = 10;
                this.cs = 10;
            }

            /**
             * Gson can build objects with this constructor; wp and cs stay 0 when the JSON leaves
             * them out.
             */
            public InternalEvaluationRole() {
            }
        }
    }
}
