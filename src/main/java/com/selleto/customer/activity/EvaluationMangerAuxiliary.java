/*
 * Overrides three navigation hooks of the evaluation manager so they open this app's activities.
 * Internal evaluation gets four extras, StandardPersonActivity gets a date range, and
 * ECPersonEvaluationActivity is opened with no extras.
 */
package com.selleto.customer.activity;

import android.content.Intent;

import com.selleto.communicate.group.all_evaluation.evaluation.EvaluationManagerActivity;

public class EvaluationMangerAuxiliary extends EvaluationManagerActivity {
    /**
     * Extra key constants. Only the two date keys are used in this class.
     */
    public static final String NAMME_USER_ID = "userId";
    public static final String NAME_START_DATE = "startDate";
    public static final String NAME_END_DATE = "endDate";

    @Override
    public void toECInternalEvaluationActivity(int PhotosFolderId,boolean isShowButton,int evaluationUserId,int jjId) {
        super.toECInternalEvaluationActivity(PhotosFolderId,isShowButton,evaluationUserId, jjId);
        Intent intent = new Intent(this, ECInternalEvaluationActivity.class);
        intent.putExtra("EXTRA_JJID", jjId);
        intent.putExtra("EXTRA_PHOTOS_FOLDERID", PhotosFolderId);
        intent.putExtra("EXTRA_IS_SHOW_BUTTON", isShowButton);
        intent.putExtra("EXTRA_EVALUATION_USER_ID", evaluationUserId);
        startActivity(intent);
    }

    @Override
    public void toStandardPersonActivity(String beginDate, String endDate) {
        // Unlike the internal-evaluation hook, the superclass handler is not called here. Begin
        // and end dates pass through as the given strings under NAME_START_DATE and NAME_END_DATE.
        Intent intent = new Intent(this, StandardPersonActivity.class);
        intent.putExtra(NAME_START_DATE, beginDate);
        intent.putExtra(NAME_END_DATE, endDate);
        startActivity(intent);
    }

    @Override
    public void toPersonEvaluationActivity() {
        Intent intent = new Intent(this, ECPersonEvaluationActivity.class);
        startActivity(intent);
    }
}
