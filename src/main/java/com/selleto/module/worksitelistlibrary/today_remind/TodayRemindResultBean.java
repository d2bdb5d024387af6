/*
 * Wraps the today-reminder reply as BaseResponse plus one datas object, and is Serializable so it
 * can be stored or passed whole.
 */
package com.selleto.module.worksitelistlibrary.today_remind;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TodayRemindResultBeanDatasBean;

import java.io.Serializable;

public class TodayRemindResultBean extends BaseResponse implements Serializable {


    public TodayRemindResultBeanDatasBean datas;
}
