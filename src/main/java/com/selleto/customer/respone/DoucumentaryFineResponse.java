/*
 * Base response carrying, under datas, one object of patrol and quality figures, all received as
 * strings rather than numbers.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseResponse;

public class DoucumentaryFineResponse extends BaseResponse {

    public DatasBean datas;

    public static class DatasBean {

        public String PatrolCount;
        public String PatrolForfeit;
        public String QualityForfeit;
        public String QualityPostHours;
        public String QualitySubmitHours;
    }
}
