/*
 * Reply listing reminder rows that were not acted on in past days; DataBean adds nothing, so each
 * entry has exactly the fields and methods of a today-remind row.
 */
package com.selleto.customer.activity.phone;

import com.selleto.customer.mvp.TodayRemindResponse;
import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

/**
 * Call reminds that were not done in the past days; each row is a today-remind row.
 */
public class DidNotCallBean extends BaseCustomerResponse {

    /**
     * Capitalised to match the reply's key name.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean extends TodayRemindResponse.DataBean.RemindBean {
    }
}
