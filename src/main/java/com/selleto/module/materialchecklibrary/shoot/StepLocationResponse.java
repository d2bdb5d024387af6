/*
 * Holds a server response's list of step positions, each carrying an intro, a creation date and a
 * position id, all as strings.
 */
package com.selleto.module.materialchecklibrary.shoot;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class StepLocationResponse extends BaseResponse {

    public List<StepPosition> positionList;

    public static class StepPosition {

        public String intro;
        public String createDate;
        public String positionId;
    }
}
