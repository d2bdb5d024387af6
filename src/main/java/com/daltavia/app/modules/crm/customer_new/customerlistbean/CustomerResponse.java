/*
 * Customer-list reply: the fields inherited from the base response, plus a Data object holding the
 * list of customers.
 */
package com.daltavia.app.modules.crm.customer_new.customerlistbean;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

public class CustomerResponse extends BaseCustomerResponse {

    public DataBean Data;
    public class DataBean{
        public List<ListCustomerBean> listCustomer;

    }

}
