/*
 * Adds a start value and a list of entries to the inherited status and message; each entry holds
 * three strings.
 */
package com.selleto.chezi008.cz_style_lib.response;

import java.util.List;

public class OperationHistoryResponse extends CZBaseResponse {
	public int start;
	public List<JsonDateBean> JsonDate;

	public static class JsonDateBean {
		public String  UsersUName;
		public String DateTime;
		public String NewDateTime;

	}
}
