/*
 * Response wrapper holding a status code, a message and the list of DatasBean entries.
 */
package com.daltavia.app.modules.found.me.owneroverduesignature.bean;

import java.util.List;

public class ResultBean {
    public int               status;
    public String            msg;
    public List<DatasBean> datas;

}
