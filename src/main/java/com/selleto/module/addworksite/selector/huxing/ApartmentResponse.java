/*
 * Carries the apartment list alongside the BaseResponse fields; each entry pairs a numeric id with
 * a display name.
 */
package com.selleto.module.addworksite.selector.huxing;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * item.id = apartmentId;
 * item.title = apartmentName;
 */
public class ApartmentResponse extends BaseResponse {

    public List<ApartmentBean> Apartment;

    public static class ApartmentBean {

        public int apartmentId;
        public String apartmentName;
    }
}
