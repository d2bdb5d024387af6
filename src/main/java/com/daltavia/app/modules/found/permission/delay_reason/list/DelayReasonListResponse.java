/*
 * Holds the parsed list reply: status and msg come from BaseResponse, and the rows come from
 * datas.
 */
package com.daltavia.app.modules.found.permission.delay_reason.list;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class DelayReasonListResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {

        public int Id;
        public int UserId;
        public int TypeId;
        public String Intro;
        public int Fine;
        /**
         * Position in the screen's two-entry unit spinner.
         */
        public int Unit;
    }
}
