/*
 * Server reply carrying a step's saved positions; each StepPosition holds an id, an address text
 * and a time string.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class AfterSaleShootResponse extends BaseResponse {
    public List<StepPosition> positionList;

    public static class StepPosition {
        public String positionId;
        public String intro;//位置信息
        public String createDate;//时间
    }

}
