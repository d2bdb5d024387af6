/*
 * Customer response envelope whose Data object wraps a single list of customer beans.
 */
package com.selleto.customer.respone;

import com.selleto.customer.bean.ListCustomerBean;
import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

public class CustomerResponse extends BaseCustomerResponse {

    public DataBean Data;

    /**
     * Not static, so each instance belongs to an enclosing response.
     */
    public class DataBean {

        public List<ListCustomerBean> listCustomer;

    }
}
