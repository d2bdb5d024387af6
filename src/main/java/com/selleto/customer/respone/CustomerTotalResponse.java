/*
 * Serializable customer response envelope whose Data field holds one bean from the shared bean
 * package.
 */
package com.selleto.customer.respone;

import com.selleto.customer.bean.DataBean;
import com.selleto.lib.common.http.BaseCustomerResponse;

import java.io.Serializable;

public class CustomerTotalResponse extends BaseCustomerResponse implements Serializable {

    public DataBean Data;
}
