/*
 * Exposes the payload as public fields with no getters, money values as double and day limits as
 * int; datas stays null until set.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list;

import com.selleto.lib.common.http.BaseResponse;

/**
 * The after-sales amounts and day limits of a company.
 */
public class AfterSalesPrizePenaltyResponse extends BaseResponse {

    public DatasBean datas;

    public static class DatasBean {
        public double AfterSaleFine;
        public double AfterSalePrice;
        public int AfterSaleBudgetDay;
        public double AfterSaleBudgetFine;
        public int AfterSaleConfirmDay;
        public double AfterSaleConfirmFine;
    }
}
