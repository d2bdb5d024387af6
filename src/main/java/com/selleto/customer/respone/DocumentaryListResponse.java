/*
 * Base response that declares its own Code, Message and a Data list of named entries, each with a
 * check flag.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class DocumentaryListResponse extends BaseResponse {

    public int Code;
    public List<DataBean> Data;
    public String Message;

    public static class DataBean {
        public String id;
        public boolean isCheck;
        public String name;
    }
}
