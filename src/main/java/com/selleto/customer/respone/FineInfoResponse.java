/*
 * Adds no fields, so the base response is used as it is.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseResponse;

public class FineInfoResponse extends BaseResponse {
}
