/*
 * Extends BaseResponse with a datas field whose nested bean holds five public String values, each
 * kept as text rather than as a number.
 */
package com.daltavia.app.modules.found.permission.holiday;

import com.selleto.lib.common.http.BaseResponse;

public class InspectorFineResponse extends BaseResponse {


    public DatasBean datas;

    public static class DatasBean {
        public String QualityPostHours;
        public String QualityForfeit;
        public String QualitySubmitHours;
        public String PatrolCount;
        public String PatrolForfeit;
    }
}
