/*
 * Customer-info response: the inherited base response fields plus a Data payload, whose DataBean
 * fields take their JSON keys straight from the field names, as none carry SerializedName.
 */
package com.selleto.module.addworksite.bean;

import com.selleto.lib.common.http.BaseCustomerResponse;

public class CustomerInfoBean extends BaseCustomerResponse {

    public DataBean Data;

    public class DataBean {
        public int id;
        public String name;
        public String tel;
        public String qq;

        public String leixing;
        public String shijian;
        public String weichat;

        public String xiaoqu;
        public String fanghao;
        public String huxing;
        public String mianji;
        public String fengge;
        public String yusuan;
        public String source;

        public int celue;
        public int listings_id;
    }

}
