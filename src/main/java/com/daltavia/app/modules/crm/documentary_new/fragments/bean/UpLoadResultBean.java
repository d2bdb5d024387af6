/*
 * Upload response: BaseCustomerResponse fields plus a list of results, each with an id and full
 * and small image URLs.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments.bean;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

public class UpLoadResultBean extends BaseCustomerResponse {


    public List<DataBean> Data;

    public class DataBean {
        public int Id;
        public String ImgUrl;
        public String SmallImgUrl;
    }
}
