/*
 * Each DatasBean holds one user's nickname and a list of ItemBean. Item, Fine and Num are public
 * and writable, while ids and names have getters only.
 */
package com.daltavia.app.modules.found.permission.evaluate_inside;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * One entry per user with the roles that user evaluates and their two amounts; the edited list
 * goes back whole as strJson.
 */
public class InsideEvaluationSettingResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {
        private int UserId;
        private String UserNickName;
        public List<ItemBean> Item;

        public String getUserNickName() {
            return UserNickName;
        }

        public List<ItemBean> getItem() {
            return Item;
        }

        /**
         * setItem replaces the whole list reference, so the user's entries become whatever list is
         * passed.
         */
        public void setItem(List<ItemBean> item) {
            Item = item;
        }

        public static class ItemBean {
            private int RoleId;
            private String RoleName;
            private int JlUserId;
            public int Fine;
            public int Num;

            /**
             * Items built here start with Fine and Num at 0 until they are set, unlike parsed
             * items, which take any values the response carries.
             */
            public ItemBean(int roleId, String roleName, int jlUserId) {
                RoleId = roleId;
                RoleName = roleName;
                JlUserId = jlUserId;
            }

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
}
