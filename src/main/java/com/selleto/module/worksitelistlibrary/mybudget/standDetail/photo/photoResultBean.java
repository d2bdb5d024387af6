/*
 * A response wrapper from BaseResponse whose datas list carries BudgetMaterialPhoto items.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.photo;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * 物料资料Bean
 */

public class photoResultBean extends BaseResponse {
    private List<BudgetMaterialPhoto> datas;

    public List<BudgetMaterialPhoto> getDatas() {
        return datas;
    }

    public void setDatas(List<BudgetMaterialPhoto> datas) {
        this.datas = datas;
    }


}
