/*
 * Response type whose Data wraps a list of ItemBean records, each a flat set of string fields. The
 * fragments below receive these ItemBean lists through loadRefreshDate and loadDate, and every
 * nested class implements Serializable.
 */
package com.selleto.found.bean;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.io.Serializable;
import java.util.List;

public class LogResultBean extends BaseCustomerResponse implements Serializable {
    /**
     * Single wrapper object; the records themselves sit in its Item list.
     */
    public DataBean Data;

    public class DataBean implements Serializable {//集合

        public List<ItemBean> Item;
    }

    public class ItemBean implements Serializable {//对象
        public String userid;
        public String username;
        public String customer_name;
        public String type;
        public String datetime;
        public String date;
        public String explanation;
        public String head_img;
        public String progress_1;
        public String progress_2;
        public String role_name;
    }
}
