/*
 * Reply to the status-change reminder request, with an empty Data object.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseCustomerResponse;

/**
 * Status-change reminder reply; its screens read the nodes through NotifyResponse.
 */
public class CustomerStatusNotifyResponse extends BaseCustomerResponse {

    public DataBean Data;

    /**
     * No fields, so nothing from Data is read here.
     */
    public static class DataBean {
    }
}
