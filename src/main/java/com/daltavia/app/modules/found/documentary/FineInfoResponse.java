package com.daltavia.app.modules.found.documentary;

import com.selleto.lib.common.http.BaseResponse;

/**
 * Adds no fields to BaseResponse; FineInfoListActivity shows empty instances as list rows.
 */
public class FineInfoResponse extends BaseResponse {
}
