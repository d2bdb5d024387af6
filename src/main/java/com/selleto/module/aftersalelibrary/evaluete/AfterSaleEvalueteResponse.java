/*
 * Response carrying the list of comment texts; the evaluation screen reads its first five entries.
 */
package com.selleto.module.aftersalelibrary.evaluete;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class AfterSaleEvalueteResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {

        public String comment;
    }
}
