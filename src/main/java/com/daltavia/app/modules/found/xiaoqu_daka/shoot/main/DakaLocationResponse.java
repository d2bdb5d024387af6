/*
 * Server reply to a location upload: common status fields plus a ForumId.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.shoot.main;

import com.selleto.lib.common.http.BaseResponse;

public class DakaLocationResponse extends BaseResponse{

    String ForumId;

}
