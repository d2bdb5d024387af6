/*
 * Response carrying a status, a message and a list of LogListBean entries.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.bean;

import java.util.List;

public class SelectLogClassResultBean {


    /**
     * status : 1
     * msg :
     */

    public int status;
    public String msg;
    public List<LogListBean> datas;
}
