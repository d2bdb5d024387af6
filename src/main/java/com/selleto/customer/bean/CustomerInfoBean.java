package com.selleto.customer.bean;

import com.selleto.lib.common.http.BaseCustomerResponse;

//客户详情

public class CustomerInfoBean extends BaseCustomerResponse {

    /**
     * Refers to the inner DataBean below, not the top-level com.selleto.customer.bean.DataBean.
     */
    public DataBean Data;

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * CustomerInfoBean.
     */
    public class DataBean {
        public int id;
        public String name;
        public String tel;
        public String qq;
        public String fanghao;
        public String shijian;
        public String fengge;
        public String source;
        public int celue;
        public String yusuan;
        public String xiaoqu; //小区名
        public String leixing; // 类型
        public String huxing; //户型
        public String mianji; //面积
        public String weichat;


    }

}
