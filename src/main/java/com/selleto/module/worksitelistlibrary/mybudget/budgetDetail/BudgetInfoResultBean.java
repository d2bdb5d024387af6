/*
 * Response wrapper for the budget-info request: BaseResponse supplies status and msg, and datas
 * holds the BudgetInfoBean.
 */
package com.selleto.module.worksitelistlibrary.mybudget.budgetDetail;

import com.selleto.lib.common.http.BaseResponse;

public class BudgetInfoResultBean extends BaseResponse {
    private BudgetInfoBean datas;

    public BudgetInfoBean getDatas() {
        return datas;
    }

    public void setDatas(BudgetInfoBean datas) {
        this.datas = datas;
    }
}
