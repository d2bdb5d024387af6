/*
 * Adds a public datas list of budgets to the shared response fields.
 */
package com.selleto.module.worksitelistlibrary.mybudget;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class BudgetResultBean extends BaseResponse {
    public List<BudgetBean> datas;
}
