/*
 * Response body that carries a single work-site record in jjInfo.
 */
package com.selleto.module.videoworksitelibrary.craft_step;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;

public class CraftStepResponse extends BaseResponse {

    public WorkSiteResponse.JJListBean jjInfo;

}
