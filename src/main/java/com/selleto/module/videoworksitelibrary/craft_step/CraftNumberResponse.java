/*
 * Response carrying four counts in newsNum: problems, restocks, inspections and worker-reported
 * problems.
 */
package com.selleto.module.videoworksitelibrary.craft_step;

import com.selleto.lib.common.http.BaseResponse;

public class CraftNumberResponse extends BaseResponse {

    public NewsNumBean newsNum;

    public static class NewsNumBean {
        public int problemNum;//问题个数
        public int materialNum;//补货个数
        public int inspectionNum;//验收个数
        public int adultsNum;//工人反馈问题个数
    }
}
