/*
 * Response type for evaluation fines, extending BaseResponse with a package-private datas list of
 * EvaluationFine entries, which have no fields.
 */
package com.selleto.communicate.group.all_evaluation.evaluation_fine;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class EvaluationFineResponse extends BaseResponse {

    List<EvaluationFine> datas;

    public static class EvaluationFine {

    }
}
