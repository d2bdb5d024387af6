/*
 * Serializable response envelope, built on the base response rather than the customer one,
 * carrying a list of entries with id, name, score, series number and counts.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CustomResponse extends BaseResponse implements Serializable {

    public List<DataBean> Data;

    public static class DataBean implements Serializable {

        public String id;
        public String name;
        public String score;

        public String series_number;
        public int add = 0;

        public int nodeTotal;
    }
}
