/*
 * Holds a list of CityBean under the field name S_City.
 */
package com.selleto.lib.cityselector.bean;

import java.util.List;

public class CityResponse {

    public List<CityBean> S_City;


}
