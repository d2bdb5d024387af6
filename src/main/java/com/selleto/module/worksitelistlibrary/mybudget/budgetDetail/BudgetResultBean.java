/*
 * Response wrapper for the scan lookup: getScanInfo checks status from BaseResponse, then reads
 * datas as a BudgetScanBean.
 */
package com.selleto.module.worksitelistlibrary.mybudget.budgetDetail;

import com.selleto.lib.common.http.BaseResponse;

public class BudgetResultBean extends BaseResponse {
    private BudgetScanBean datas;

    public BudgetScanBean getDatas() {
        return datas;
    }

    public void setDatas(BudgetScanBean datas) {
        this.datas = datas;
    }
}
