/*
 * Typed body of the log-record response: the presenter reads the inherited Code and Message, then
 * the list under Data.Item, with one ItemBean per record shown in the list.
 */
package com.daltavia.app.modules.found.documentary.record;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.io.Serializable;
import java.util.List;

public class LogResultBean extends BaseCustomerResponse implements Serializable {

    /**
     * May be null; the presenter then passes an empty list on to the view.
     */
    public DataBean Data;

    public class DataBean implements Serializable{
        public List<ItemBean> Item;

    }
    public class ItemBean implements Serializable{
        public String userid;
        public String head_img;
        public String username;
        public String datetime;
        public String explanation;
        public String date;
        public String role_name;
        public String progress_1;
        public String progress_2;
        public String customer_name;
        public String type;
    }
}
