/*
 * Response type with no fields of its own beyond what BaseResponse provides; it is the row item
 * type of the price list.
 */
package com.selleto.module.assignworkerlibrary.new_worker;

import com.selleto.lib.common.http.BaseResponse;

public class PriceResponse extends BaseResponse {

}
