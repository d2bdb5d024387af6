/*
 * One customer category entry: its title, a count and a selected flag, all set through the
 * constructor.
 */
package com.daltavia.app.modules.crm.customer_new;

import com.selleto.lib.common.http.BaseResponse;

public class CustomerTypeResponse extends BaseResponse {
	public String title;
	public int num;
	public boolean selected;

	public CustomerTypeResponse(String title, int num, boolean selected) {
		this.title = title;
		this.num = num;
		this.selected = selected;
	}
}
