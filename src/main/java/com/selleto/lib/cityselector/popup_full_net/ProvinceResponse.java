/*
 * Holds the province or city list that the supported-city endpoint returns; each entry pairs a
 * numeric id with a display name.
 */
package com.selleto.lib.cityselector.popup_full_net;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class ProvinceResponse extends BaseResponse {

    public List<ProvincesBean> datas;

    public static class ProvincesBean {

        public int pId;
        public String pName;

        public ProvincesBean(int pId, String pName) {
            this.pId = pId;
            this.pName = pName;
        }
    }

}
