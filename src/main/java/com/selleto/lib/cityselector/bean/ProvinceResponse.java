/*
 * Holds a list of ProvinceBean under the field name S_Province.
 */
package com.selleto.lib.cityselector.bean;

import java.util.List;

public class ProvinceResponse {

    public List<ProvinceBean> S_Province;
}
