/*
 * Response model that adds a name string to the status and msg fields inherited from BaseResponse.
 */
package com.daltavia.app.modules.found.permission;

import com.selleto.lib.common.http.BaseResponse;

public class WordsResponse extends BaseResponse {

    public String name;
}
