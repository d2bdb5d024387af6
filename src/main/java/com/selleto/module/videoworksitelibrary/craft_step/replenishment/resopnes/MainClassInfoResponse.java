/*
 * Response type for the goods type list: a list of entries, each with an int Id and a Name.
 */
package com.selleto.module.videoworksitelibrary.craft_step.replenishment.resopnes;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class MainClassInfoResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {

        public int Id;
        public String Name;
    }
}
