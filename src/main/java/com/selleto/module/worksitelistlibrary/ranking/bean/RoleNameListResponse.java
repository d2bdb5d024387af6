/*
 * Response for a list of role options, each option a name and id pair, with Code and Message
 * beside the list.
 */
package com.selleto.module.worksitelistlibrary.ranking.bean;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class RoleNameListResponse extends BaseResponse {

    /**
     * Code : 0
     * Data : [{"name":"全部","id":"全部"},{"name":"1","id":"1"},{"name":"2","id":"2"}]
     * Message : 成功
     */

    public int Code;
    public String Message;
    public List<DataBean> Data;

    public static class DataBean {
        /**
         * name : 全部
         * id : 全部
         */

        public String name;
        public String id;
        /**
         * isCheck does not appear in the sample payload, and a newly built DataBean holds false.
         */
        public boolean isCheck;
    }
}
