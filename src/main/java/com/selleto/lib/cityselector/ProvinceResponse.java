/*
 * A response body holding provinces with an id, a name and string coordinates, kept apart from the
 * bean-package ProvinceResponse.
 */
package com.selleto.lib.cityselector;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class ProvinceResponse extends BaseResponse {

    public List<ProvincesBean> provincesList;

    public static class ProvincesBean {
        public String latitude;
        public int pId;
        public String longitude;
        public String pName;
    }
}
