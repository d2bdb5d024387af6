/*
 * Status code and message fields that response classes such as OperationHistoryResponse inherit.
 */
package com.selleto.chezi008.cz_style_lib.response;

public class CZBaseResponse {
	public int status;
	public String msg;
}
