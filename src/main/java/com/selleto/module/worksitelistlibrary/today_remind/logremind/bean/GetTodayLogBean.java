/*
 * Serializable response holding a status code, a message and the package-level DatasBean with its
 * job and log lists.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.bean;

import java.io.Serializable;

public class GetTodayLogBean implements Serializable {

    /**
     * status : 1
     * msg :
     */

    public int status;
    public String msg;
    public DatasBean datas;

}
