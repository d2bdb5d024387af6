/*
 * Carries a list of DatasBean records on top of the fields inherited from BaseResponse. DatasBean
 * is a plain holder with one private field plus a getter and setter per field and no other logic,
 * so nothing is checked or converted on the way in or out.
 */
package com.selleto.module.worksitelistlibrary.list.operate_history;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class OperateHistoryResponse extends BaseResponse {

    /**
     * Stays null until setDatas is called, and getDatas hands back this same list reference rather
     * than a copy.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Each setter stores its argument unchanged, so a null string or any int value is kept as
     * given.
     */
    public static class DatasBean {

        private String completionType;
        private String addtime;
        private String userNickName;
        private int recordcount;
        private int CustomPrimaryKeyIdentify;
        private boolean IsSetCustomerFields;

        public String getCompletionType() {
            return completionType;
        }

        public void setCompletionType(String completionType) {
            this.completionType = completionType;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public int getRecordcount() {
            return recordcount;
        }

        public void setRecordcount(int recordcount) {
            this.recordcount = recordcount;
        }

        public int getCustomPrimaryKeyIdentify() {
            return CustomPrimaryKeyIdentify;
        }

        public void setCustomPrimaryKeyIdentify(int CustomPrimaryKeyIdentify) {
            this.CustomPrimaryKeyIdentify = CustomPrimaryKeyIdentify;
        }

        /**
         * The boolean getter puts the is prefix in front of the field name IsSetCustomerFields,
         * which yields isIsSetCustomerFields.
         */
        public boolean isIsSetCustomerFields() {
            return IsSetCustomerFields;
        }

        public void setIsSetCustomerFields(boolean IsSetCustomerFields) {
            this.IsSetCustomerFields = IsSetCustomerFields;
        }
    }
}
