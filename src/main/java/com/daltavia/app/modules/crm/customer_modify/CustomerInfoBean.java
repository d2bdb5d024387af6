/*
 * Data model for a customer-info reply: the inherited response fields carry the status Code, and
 * Data holds one customer's record, which the presenter passes to the edit screen only when Code
 * is 0.
 */
package com.daltavia.app.modules.crm.customer_modify;

import com.selleto.lib.common.http.BaseCustomerResponse;

public class CustomerInfoBean extends BaseCustomerResponse {
    public DataBean Data;

    /**
     * A non-static inner class, so each instance belongs to an enclosing CustomerInfoBean.
     */
    public class DataBean{
        public int id;    //编号
        public String name;  //客户名字
        public String tel; //客户电话
        public String qq; //客户qq
        public String xiaoqu;   //  小区名称
        public String fanghao;  //  房号
        public String huxing;   //  户型
        public String mianji;   //  面积
        public String fengge ;   //风格
        public String leixing;  //  类型
        public String yusuan;   //  预算
        public String shijian;  //  计划装修时间
        public String weichat;  //  微信
    }
}
