/*
 * Response to submitting quality problems, returning them as a list of the shared QualityProblem
 * model.
 */
package com.selleto.lib.shootcommonlibrary.worksite;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class QualityProblemSubmitResponse extends BaseResponse {
    public List<QualityProblemResponse.QualityProblem> qualityProblemList;
}
