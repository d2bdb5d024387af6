/*
 * Response body holding a list of records, each with a user id, nickname, quality name and
 * creation date string.
 */
package com.daltavia.app.common.response;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class HistoryResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {

        public int UserID;
        public String QualityName;
        public String UserNickName;
        public String CreateDate;

    }
}
