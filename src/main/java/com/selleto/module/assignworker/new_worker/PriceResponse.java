/*
 * An empty response type that adds no fields to BaseResponse; it only types the price list's
 * items.
 */
package com.selleto.module.assignworker.new_worker;

import com.selleto.lib.common.http.BaseResponse;

public class PriceResponse extends BaseResponse {
}
