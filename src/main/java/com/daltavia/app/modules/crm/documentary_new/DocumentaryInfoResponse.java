/*
 * Response wrapper whose Data list holds the DataBean entries read from the server reply.
 */
package com.daltavia.app.modules.crm.documentary_new;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

public class DocumentaryInfoResponse extends BaseCustomerResponse {

    public List<DataBean> Data;
}
