package com.selleto.customer.activity;

import android.content.Intent;

import com.selleto.communicate.group.all_evaluation.AllEvaluationActivity;
import com.selleto.communicate.group.all_evaluation.AllEvaluationResponse;

/**
 * Points the navigation hooks of AllEvaluationActivity at this app's screens. One photo folder's
 * evaluation opens ECInternalEvaluationActivity, and both starting an evaluation and the manager
 * hook open EvaluationMangerAuxiliary.
 */
public class ECAllEvaluationActivity extends AllEvaluationActivity {

    @Override
    protected void startInternalEvaluationActivity(int PhotosFolderId, boolean isShowButton, int evaluationUserId) {
        Intent intent = new Intent(this, ECInternalEvaluationActivity.class);
        // jjId is inherited from AllEvaluationActivity and is sent along with the folder id, the
        // button flag and the evaluator id.
        intent.putExtra("EXTRA_JJID", jjId);
        intent.putExtra("EXTRA_PHOTOS_FOLDERID", PhotosFolderId);
        intent.putExtra("EXTRA_IS_SHOW_BUTTON", isShowButton);
        intent.putExtra("EXTRA_EVALUATION_USER_ID", evaluationUserId);//图片评价人ID
        startActivity(intent);
    }

    @Override
    public void startEvaluation(AllEvaluationResponse response) {
        // Runs the base handling of the response first, then opens the auxiliary manager screen.
        super.startEvaluation(response);

        Intent intent = new Intent(ECAllEvaluationActivity.this, EvaluationMangerAuxiliary.class);
        startActivity(intent);
    }

    @Override
    protected void toEvaluationManagerActivity() {
        Intent intent = new Intent(ECAllEvaluationActivity.this, EvaluationMangerAuxiliary.class);
        startActivity(intent);
    }
}
