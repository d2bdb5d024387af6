/*
 * Server reply for the customer summary request; Data holds the summary the presenter shows and
 * caches per user.
 */
package com.daltavia.app.modules.crm.customer_new;

import com.selleto.lib.common.http.BaseCustomerResponse;
import com.daltavia.app.modules.crm.customer_new.customertopbean.DataBean;

import java.io.Serializable;

public class CustomerTotalResponse extends BaseCustomerResponse implements Serializable {
	public DataBean Data;
}
