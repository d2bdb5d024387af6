/*
 * Defines the shape of the settlement-info reply: a datas list of per-user, per-role DatasBean
 * records whose amounts and totals are all strings, plus two helper types, BaseItem and RoleBean.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement_info;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WageSettlementInfoResponse extends BaseResponse {
    /**
     * Starts as an empty list rather than null.
     */
    public List<DatasBean> datas = new ArrayList<>();


    public static class BaseItem {

        public String DeIds;
        public String Num;
        public String Fine;
        public String Title;
        public String remark;
        public String zlysIds;
        public String JJList;
    }

    public static class RoleBean {

        public String id;
        public String name;
        public boolean isChecked;

        public RoleBean() {
        }

        /**
         * The arguments come in the order name, id, isChecked, which differs from the order of the
         * field declarations.
         */
        public RoleBean(String name, String id, boolean isChecked) {
            this.name = name;
            this.id = id;
            this.isChecked = isChecked;
        }
    }

    /**
     * Serializable, so a record can be passed through Intent extras.
     */
    public static class DatasBean implements Serializable {
        public String RoleId;
        public String RoleName;
        public String UserId;
        public String UserNickName;
        public String Money;
        public String QualifiedProblemTotal;
        public String JJTotal;
        public String UserImg;
        public String QualifiedComplaintTotal;
        public String QualifiedPhotosFolderTotal;

    }
}
