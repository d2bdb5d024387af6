package com.selleto.lib.picshowlibrary;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.io.Serializable;

/**
 * 顾客总数的返回数据类型
 */
public class CustomerTotalResponse extends BaseCustomerResponse implements Serializable {

    //总数
    public String Data;
}
