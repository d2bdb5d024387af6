/*
 * Response model whose nested datas object carries the patrol count, the patrol and quality fines
 * and two quality hour values, all kept as strings.
 */
package com.daltavia.app.modules.found.documentary;

import com.selleto.lib.common.http.BaseResponse;

public class DoucumentaryFineResponse extends BaseResponse {

    public DatasBean datas;

    public static class DatasBean {
        /**
         * PatrolCount    巡查数量
         * PatrolForfeit  巡查罚款
         * QualityForfeit 质检罚款
         */

        public String PatrolCount;
        public String PatrolForfeit;
        public String QualityForfeit;
        /**
         * QualityPostHours and QualitySubmitHours are not covered by the list above.
         */
        public String QualityPostHours;
        public String QualitySubmitHours;

    }
}
