/*
 * Response model extending BaseResponse whose datas holds two money amounts as strings, a remark
 * string and an integer PhotosFolderId.
 */
package com.selleto.module.videoworksitelibrary.shootpage.worksite_photo;

import com.selleto.lib.common.http.BaseResponse;

public class ReceivablesResponse extends BaseResponse {

    public DatasBean datas;

    public static class DatasBean {
        public String YSMoney;
        public String SSMoney;
        public String SKRemark;
        public int PhotosFolderId;
    }
}
