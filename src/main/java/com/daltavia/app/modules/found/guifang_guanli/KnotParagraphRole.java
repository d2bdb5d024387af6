/*
 * Response model for the role choices loaded by getKnotParagraphRole in both presenters; each
 * entry holds ids, the role name and an isChecked selection flag.
 */
package com.daltavia.app.modules.found.guifang_guanli;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Description:发现——规范管理—结算统计职位列表
 */


public class KnotParagraphRole extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {

        public int Id;
        public int UserId;
        public int CustomPrimaryKeyIdentify;
        public int RoleId;
        public boolean IsSetCustomerFields;
        public int JlUserId;
        public int recordcount;
        public String RoleName;
        public boolean isChecked;
    }
}
