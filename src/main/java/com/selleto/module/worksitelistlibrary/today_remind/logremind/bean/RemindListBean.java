/*
 * Response extending BaseResponse whose datas payload is a plain list of TodayRemindBaseItem
 * entries.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.bean;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class RemindListBean extends BaseResponse {

    /**
     * status : 1
     * msg :
     */


    public List<TodayRemindBaseItem> datas;
}
