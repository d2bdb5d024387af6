/*
 * Models a response body as a list of row records, each with user and role names, room and listing
 * names, an exception title, postponement days and date, and an amount kept as text.
 */
package com.daltavia.app.modules.found.guifang_guanli.exception;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class ExceptionResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {

        public int userId;
        public String roomNum;
        public String listingsName;
        public String exTitle;
        public int postponeDay;
        public String shootTypeName;
        public String money;
        public String weekName;
        public String roleName;
        public String userNickName;
        public String yqDate;


    }
}
