/*
 * Customer response envelope whose Data field holds a list of customer detail beans.
 */
package com.selleto.customer.respone;

import com.selleto.customer.bean.CustomerDetailDataBean;
import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

public class DocumentaryInfoResponse extends BaseCustomerResponse {

    public List<CustomerDetailDataBean> Data;
}
