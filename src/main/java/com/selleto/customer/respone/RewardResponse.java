/*
 * Holds a role's reward entries, each with a title, a unit and a numeric value; only the value has
 * a setter, so the value is the one field the client changes.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Reward settings of a role; the edited list goes back whole as strJson.
 */
public class RewardResponse extends BaseResponse {

    private List<DatasBean> datas;

    /**
     * Returns the held list itself, not a copy, so setValue on its entries changes what later
     * readers of getDatas see.
     */
    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private int Id;
        private String Title;
        private String Unit;
        private double Value;

        public String getTitle() {
            return Title;
        }

        public String getUnit() {
            return Unit;
        }

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            Value = value;
        }
    }
}
