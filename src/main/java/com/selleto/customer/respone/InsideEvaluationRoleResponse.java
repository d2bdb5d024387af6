/*
 * Reply listing stores that can be picked, each with an id, a name and a checked flag.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Stores (roles) to pick in the internal evaluation and customer manage settings.
 */
public class InsideEvaluationRoleResponse extends BaseResponse {

    /**
     * Public and named datas, as in BaseResponse replies, so callers read it directly.
     */
    public List<DatasBean> datas;

    public static class DatasBean {
        private int Id;
        private String Name;
        /**
         * Selection flag; set on the client only.
         */
        public boolean isChecked;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
