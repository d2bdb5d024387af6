/*
 * Wraps a response whose datas is the list of a material's videos as VideoBean items; datas stays
 * null if none came.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.video;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Uploaded videos of one budget material (Budget/GetBudgetMaterialVideo).
 */
public class VideoResultBean extends BaseResponse {
    private List<VideoBean> datas;

    public List<VideoBean> getDatas() {
        return datas;
    }
}
