/*
 * An evaluation manager screen that sends three navigation hooks of EvaluationManagerActivity to
 * this app's activities. Each hook opens a different screen: the internal evaluation screen with
 * four extras, StandardPersonActivity with a date range, or ECPersonEvaluationActivity with no
 * extras. Only the internal evaluation hook calls the superclass first; the other two replace the
 * inherited behaviour entirely.
 */
package com.daltavia.app.modules.found;

import android.content.Intent;

import com.selleto.communicate.group.all_evaluation.evaluation.EvaluationManagerActivity;
import com.daltavia.app.modules.communicate.ECInternalEvaluationActivity;
import com.daltavia.app.modules.found.guifang_guanli.StandardPersonActivity;

public class EvaluationMangerAuxiliary extends EvaluationManagerActivity {
    public static final String NAMME_USER_ID = "userId";
    /**
     * The date keys carry the range handed to StandardPersonActivity, and both dates are passed on
     * exactly as given, unchecked and possibly null.
     */
    public static final String NAME_START_DATE = "startDate";
    public static final String NAME_END_DATE = "endDate";

    @Override
    public void toECInternalEvaluationActivity(int PhotosFolderId, boolean isShowButton, int evaluationUserId, int jjId) {
        super.toECInternalEvaluationActivity(PhotosFolderId, isShowButton, evaluationUserId,jjId);
        Intent intent=new Intent(this, ECInternalEvaluationActivity.class);
        intent.putExtra("EXTRA_JJID",jjId);
        intent.putExtra("EXTRA_PHOTOS_FOLDERID",PhotosFolderId);
        intent.putExtra("EXTRA_IS_SHOW_BUTTON",isShowButton);
        intent.putExtra("EXTRA_EVALUATION_USER_ID",evaluationUserId);
        startActivity(intent);
    }

    @Override
    public void toStandardPersonActivity(String beginDate, String endDate) {
        Intent intent=new Intent(this, StandardPersonActivity.class);
        intent.putExtra(NAME_START_DATE,beginDate);
        intent.putExtra(NAME_END_DATE,endDate);
        startActivity(intent);
    }

    @Override
    public void toPersonEvaluationActivity() {
        startActivity(new Intent(this,ECPersonEvaluationActivity.class));
    }
}
