/*
 * Upload response holding a list of entries, each with an id, an image URL and a small image URL.
 */
package com.selleto.customer.bean;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

public class UpLoadResultBean extends BaseCustomerResponse{

    public  List<DataBean> Data;
    public class DataBean{
        public  int Id;
        public String ImgUrl;
        public String SmallImgUrl;
    }
}
