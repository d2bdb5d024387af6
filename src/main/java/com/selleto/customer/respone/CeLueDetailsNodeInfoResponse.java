/*
 * Customer response envelope whose Data field carries one node-details bean; it is Serializable.
 */
package com.selleto.customer.respone;

import com.selleto.customer.bean.CeLueDeatilsNodeInfoDateBean;
import com.selleto.lib.common.http.BaseCustomerResponse;

import java.io.Serializable;

public class CeLueDetailsNodeInfoResponse extends BaseCustomerResponse implements Serializable {

    public CeLueDeatilsNodeInfoDateBean Data;

}
