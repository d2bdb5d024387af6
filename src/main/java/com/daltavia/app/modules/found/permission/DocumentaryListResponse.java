/*
 * List response for strategies: Data entries carry an id, a name and an isCheck flag, with Code
 * and Message alongside the inherited fields.
 */
package com.daltavia.app.modules.found.permission;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class DocumentaryListResponse extends BaseResponse{

    public int Code;
    public List<DataBean> Data;
    public String Message;

    public static class DataBean {
        public String id;
        public String name;
        public boolean isCheck;
    }
}
