package com.selleto.module.worksitelistlibrary.today_statistics;

import com.selleto.lib.common.http.BaseResponse;

/**今天统计的response
 */
public class TodayStatisticsResponse extends BaseResponse {
}
