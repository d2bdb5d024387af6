/*
 * Response listing the dialog's roles. Each role carries RoleId, RoleName and JlUserId, which can
 * be read only through getters.
 */
package com.daltavia.app.modules.found.permission.evaluate_inside;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Every role (with its supervisor) that can be evaluated; the dialog's choices.
 */
public class InsideEvaluationRoleDioResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {
        private int RoleId;
        private String RoleName;
        private int JlUserId;
        /**
         * Selection flag; set on the client only.
         */
        public boolean isCheck;

        public int getRoleId() {
            return RoleId;
        }

        public String getRoleName() {
            return RoleName;
        }

        public int getJlUserId() {
            return JlUserId;
        }

        /**
         * isCheck is public, so setCheck and direct writes change the same flag; it starts false
         * for every parsed item.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
