/*
 * Empty subclass of BaseResponse, used as the row type by both AcceptTaskFragment and
 * OrderFragment.
 */
package com.daltavia.app.modules.found.worker;

import com.selleto.lib.common.http.BaseResponse;

public class AcceptTaskResponse extends BaseResponse {
}
