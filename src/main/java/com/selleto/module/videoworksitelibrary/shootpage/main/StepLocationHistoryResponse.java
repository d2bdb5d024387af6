/*
 * Response model for a step's position-change history: PositionSel holds one entry per change,
 * each with old time, week, ids and intro plus the name, user and time of the deletion.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * 记录位置更改
 */

public class StepLocationHistoryResponse extends BaseResponse{

    public List<StepLocationHistory> PositionSel;

    public class StepLocationHistory{

        public String oldTime;
        public String oldWeek;
        public String oldJJId;
        public String oldIntro;
        public String oldUserID;
        public String oldTypeId;
        public String UserName;
        public String DelTime;
        public String DelUserId;
    }

}
