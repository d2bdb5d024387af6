/*
 * A plain data holder for a response that carries a status code, a message and a list of entries.
 * Each entry has its own ids, content text, a record count and flags. It has no logic beyond
 * getters and setters.
 */
package com.selleto.communicate.bean;

import java.util.List;

public class CommonLanguageBean {

    /**
     * Defaults to 0, and msg to null, until set.
     */
    private int status;
    private String msg;
    /**
     * Left null until set; nothing here creates an empty list.
     */
    private List<DatasBean> datas;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Static nested, so entries can be built without an outer instance.
     */
    public static class DatasBean {

        private int CommanID;
        private String Contents;
        private int TypeId;
        private int UserId;
        private int recordcount;
        private int CustomPrimaryKeyIdentify;
        /**
         * Its getter is named isIsSetCustomerFields, which is the usual is-prefix for boolean
         * getters applied to this field name.
         */
        private boolean IsSetCustomerFields;

        public int getCommanID() {
            return CommanID;
        }

        public void setCommanID(int CommanID) {
            this.CommanID = CommanID;
        }

        public String getContents() {
            return Contents;
        }

        public void setContents(String Contents) {
            this.Contents = Contents;
        }

        public int getTypeId() {
            return TypeId;
        }

        public void setTypeId(int TypeId) {
            this.TypeId = TypeId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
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

        public boolean isIsSetCustomerFields() {
            return IsSetCustomerFields;
        }

        public void setIsSetCustomerFields(boolean IsSetCustomerFields) {
            this.IsSetCustomerFields = IsSetCustomerFields;
        }
    }
}
