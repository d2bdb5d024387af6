/*
 * Reply shape for the budget template list; SelectModelAct reads each datas entry's Id and Title,
 * not Subtotal.
 */
package com.selleto.module.addworksite.selector.model;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class ModelRsp extends BaseResponse {

    public List<ModelListBean> datas;

    public static class ModelListBean {
        public int Id;
        public String Title;
        public double Subtotal;
    }
}
