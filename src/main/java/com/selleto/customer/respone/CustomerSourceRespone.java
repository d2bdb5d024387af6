/*
 * Customer response envelope listing customer sources. Each source has an id, a name, an owning
 * user id, a record count, a custom primary-key identifier and a flag for whether custom fields
 * are set. Every field is private and is read or written only through its getter and setter.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

public class CustomerSourceRespone extends BaseCustomerResponse {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private int Id;
        private String SourceName;
        private int UserId;
        /**
         * Lower-case, unlike its capitalised neighbours, so its accessors are getRecordcount and
         * setRecordcount.
         */
        private int recordcount;
        /**
         * Held as an int, not a boolean, although the next field is a boolean flag.
         */
        private int CustomPrimaryKeyIdentify;
        private boolean IsSetCustomerFields;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getSourceName() {
            return SourceName;
        }

        public void setSourceName(String SourceName) {
            this.SourceName = SourceName;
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

        /**
         * The getter repeats the Is prefix of the field, so callers must use
         * isIsSetCustomerFields.
         */
        public boolean isIsSetCustomerFields() {
            return IsSetCustomerFields;
        }

        public void setIsSetCustomerFields(boolean IsSetCustomerFields) {
            this.IsSetCustomerFields = IsSetCustomerFields;
        }
    }
}
