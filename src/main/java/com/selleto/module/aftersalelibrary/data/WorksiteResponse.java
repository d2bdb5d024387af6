/*
 * Response body for the worksite query: the base response fields plus a JJList holding an id, name
 * and image for each entry.
 */
package com.selleto.module.aftersalelibrary.data;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class WorksiteResponse extends BaseResponse {


    public List<JJListBean> JJList;

    public static class JJListBean {
        public int JJId;
        public String JJName;
        public String JJImg;
    }
}
