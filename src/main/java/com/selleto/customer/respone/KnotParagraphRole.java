/*
 * Base response whose datas list holds role entries with role, user and source fields, plus an
 * isChecked flag for selection.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class KnotParagraphRole extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {
        public int RoleId;
        public String RoleName;
        public int JlUserId;
        public int Id;
        public int UserId;
        public int CustomPrimaryKeyIdentify;
        public int recordcount;
        public boolean IsSetCustomerFields;
        public boolean isChecked;

    }
}
